/*
 * Maps media broadcast intents onto SD card events and sends each one to the UI handler as message
 * 20. Mounted and scan finished each get their own event.
 */
package com.ixveto.android.appmanager;

import android.content.Intent;

import com.toolkit.android.app.receiver.IntentListener;

final class MediaStateHandler implements IntentListener {
	final AppManagerActivity activity;

	MediaStateHandler(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onIntent(Intent intent) {
		if (intent.getAction().equals("android.intent.action.MEDIA_MOUNTED")) {
			this.activity.uiHandler.sendMessage(20, SdCardEvent.Mounted.ordinal());
		} else if (!intent.getAction().equals("android.intent.action.MEDIA_UNMOUNTED")
				&& !intent.getAction().equals("android.intent.action.MEDIA_REMOVED")
				&& !intent.getAction().equals("android.intent.action.MEDIA_BAD_REMOVAL")) {

			// Any action other than mounted, unmounted, removed, bad removal or scan finished
			// sends nothing.
			if (intent.getAction().equals("android.intent.action.MEDIA_SCANNER_FINISHED")) {
				this.activity.uiHandler.sendMessage(20, SdCardEvent.ScanDone.ordinal());
			}
		} else {
			// Unmounted, removed and bad removal all map to the same Removed event.
			this.activity.uiHandler.sendMessage(20, SdCardEvent.Removed.ordinal());
		}
	}
}
