package com.app.core.base.view.list;

import android.database.DataSetObserver;

import com.app.android.common.Dispatcher;

/**
 * Passes a list's "items changed" on to the dispatcher of the adapter showing it; the change may be
 * told on any thread, the dispatcher redraws on the UI thread.
 */
final class ListChangeObserver extends DataSetObserver {
	private final Dispatcher dispatcher;

	ListChangeObserver(Dispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public final void onChanged() {
		this.dispatcher.requestUpdate();
	}
}
