/*
 * View click handler that shows the scan dialog, starts the one-key optimize task and posts status
 * code 13 with the clear-cache text and no version list.
 */
package com.ixveto.android.appmanager;

import android.view.View;

import com.ixveto.android.R;

final class ResetCacheClickListener implements View.OnClickListener {
	final AppManagerActivity activity;

	ResetCacheClickListener(AppManagerActivity owner) {
		super();
		this.activity = owner;
	}

	@Override
	public final void onClick(View view) {
		this.activity.showScanDialog();
		this.activity.startOneKeyOptimize();
		this.activity.showStatusMessage(13, this.activity
				.getString(R.string.textAppSettings_ClearCache), null);
	}
}
