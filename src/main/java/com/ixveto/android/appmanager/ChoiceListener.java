package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.app.device.core.apps.AppActions;

/**
 * The store page opens on the positive button; the other button only closes the dialog.
 */
final class ChoiceListener implements DialogInterface.OnClickListener {
	final AppManagerActivity owner;

	ChoiceListener(AppManagerActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			new AppActions(owner).openMarket(owner.getPackageName());
		}
		dialog.dismiss();
	}
}
