package com.ixveto.android.appmanager;

import android.content.Intent;
import android.view.View;

/**
 * The toolbar's settings button opens the same preferences screen as the Settings menu item.
 */
final class SettingsClickListener implements View.OnClickListener {
	final AppManagerActivity activity;

	SettingsClickListener(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity, this.activity.getAboutActivityClass());
		this.activity.startActivity(intent);
	}
}
