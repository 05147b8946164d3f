package com.ixveto.android.appmanager;

import android.content.DialogInterface;

final class ReloadClickListener implements DialogInterface.OnClickListener {
	final AppManagerActivity activity;

	ReloadClickListener(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Both reload steps run on each click, first before second.
		AppManagerActivity.reloadFirst(this.activity);
		AppManagerActivity.reloadSecond(this.activity);
	}
}
