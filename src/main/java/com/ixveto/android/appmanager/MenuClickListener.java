package com.ixveto.android.appmanager;

import android.view.View;

/**
 * A tap on the help text opens the grid of the app's further actions (log, settings backup,
 * install location, reboot...).
 */
final class MenuClickListener implements View.OnClickListener {
	final AppManagerActivity activity;

	MenuClickListener(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(View view) {
		this.activity.menuController.showStorageDialog();
	}
}
