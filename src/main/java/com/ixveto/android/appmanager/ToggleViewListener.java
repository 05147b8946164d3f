package com.ixveto.android.appmanager;

import android.view.View;

final class ToggleViewListener implements View.OnClickListener {
	final AppManagerActivity activity;

	ToggleViewListener(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(View view) {
		AppActionController controller = this.activity.menuController;
		// Every app is checked before the filter is refreshed and the view is updated.
		controller.owner.appDataStore.setAllChecked(true);
		AppManagerActivity.refreshFilter(controller.owner);
		controller.refreshView();
	}
}
