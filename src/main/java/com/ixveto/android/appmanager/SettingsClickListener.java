package com.ixveto.android.appmanager;

import android.view.View;

/**
 * The toolbar's settings button, enabled while apps are selected, opens the actions for the
 * selected apps.
 */
final class SettingsClickListener implements View.OnClickListener {
	final AppManagerActivity activity;

	SettingsClickListener(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(View view) {
		this.activity.menuController.showSelectDialog();
	}
}
