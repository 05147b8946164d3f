package com.app.core.base.view.list;

import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

/**
 * Redraws an adapter when the list it shows says its items changed; the change may be told on any
 * thread, the redraw runs on the UI thread.
 */
final class ListChangeObserver extends DataSetObserver implements Runnable {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final BaseAdapter adapter;

	ListChangeObserver(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onChanged() {
		this.handler.post(this);
	}

	@Override
	public final void run() {
		this.adapter.notifyDataSetChanged();
	}
}
