package com.ixveto.android.appmanager;

import com.ixveto.android.ui.UpdateListener;

/**
 * After the user checks or unchecks a row, the controller updates the buttons and counts.
 */
final class ItemRefreshListener implements UpdateListener {
	final AppManagerActivity activity;

	ItemRefreshListener(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onChanged() {
		this.activity.menuController.refreshView();
	}
}
