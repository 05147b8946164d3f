/*
 * Dialog button handler that only sends message code 6 to the activity's UI handler, which decides
 * what follows.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

final class MediaCancelClickListener implements DialogInterface.OnClickListener {
	final AppManagerActivity activity;

	MediaCancelClickListener(AppManagerActivity owner) {
		super();
		this.activity = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.uiHandler.sendMessage(6);
	}
}
