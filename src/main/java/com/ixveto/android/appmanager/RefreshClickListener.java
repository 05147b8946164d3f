/*
 * View click handler that asks the activity's menu controller to refresh the view.
 */
package com.ixveto.android.appmanager;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final AppManagerActivity activity;

	RefreshClickListener(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(View view) {
		this.activity.menuController.refreshView();
	}

}
