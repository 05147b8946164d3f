package com.ixveto.android.appmanager;

import com.ixveto.android.ui.CheckableItem;
import com.ixveto.android.strings.AppPolicy;
import com.ixveto.android.ui.ImageClickCallback;

/**
 * A tap on a row's status icons opens that app's quick-operations dialog.
 */
final class SyncListener implements ImageClickCallback {
	final AppManagerActivity activity;

	SyncListener(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onImageClicked(int index, CheckableItem item) {
		this.activity.menuController.hideAppDetail((AppPolicy) item);
	}
}
