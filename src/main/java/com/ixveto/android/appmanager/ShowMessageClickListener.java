/*
 * Dialog click handler that sends message code 22 to the activity's UI handler, with both integer
 * arguments zero and no payload.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

final class ShowMessageClickListener implements DialogInterface.OnClickListener {
	final AppManagerActivity activity;

	ShowMessageClickListener(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.uiHandler.sendMessage(22, 0, 0, null);
	}

}
