/*
 * Dialog click handler that shows the wait dialog, then starts the app task for the stored item
 * with false as the second argument.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.ixveto.android.strings.AppInfo;

final class ShowItemClickListener implements DialogInterface.OnClickListener {
	final AppManagerActivity activity;
	private final AppInfo item;

	ShowItemClickListener(AppManagerActivity owner, AppInfo item) {
		this.activity = owner;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.showWaitDialog();
		this.activity.startAppTask(this.item, false);
	}
}
