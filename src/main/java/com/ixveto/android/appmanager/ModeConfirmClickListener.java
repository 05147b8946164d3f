/*
 * Applies an install location mode to every app the storage filter selects. The filter fills a
 * fresh list, a batch task starts with a progress dialog sized to that list, and a status message
 * names the target.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.ixveto.android.R;
import com.ixveto.android.strings.AppEntryList;
import com.toolkit.android.pm.install.ExecMode;

final class ModeConfirmClickListener implements DialogInterface.OnClickListener {
	final AppManagerActivity activity;
	private final ExecMode mode;

	ModeConfirmClickListener(AppManagerActivity owner, ExecMode mode) {
		this.activity = owner;
		this.mode = mode;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppEntryList waitingList = new AppEntryList();
		this.activity.storageFilter.setItems(waitingList);
		this.activity.storageFilter.setMode(this.mode);
		this.activity.appDataStore.countMatching(this.activity.storageFilter);
		// An empty selection returns before any dialog or task.
		if (waitingList.size() <= 0) {
			return;
		}
		this.activity.showMaxProgressDialog(waitingList.size());
		this.activity.startBatchTask(waitingList);
		// Only preferExternal gets the external-card text and code 15. Every other mode,
		// internalOnly included, is reported with the internal text and code 16.
		if (this.mode == ExecMode.preferExternal) {
			String message = this.activity.getString(R.string.textAppMenuEvent_SelectedToExtSd);
			message = String.format(message, waitingList.getNames());
			this.activity.showStatusMessage(15, message, waitingList.getVersions());
		} else {
			String message = this.activity.getString(R.string.textAppMenuEvent_SelectedToInternal);
			message = String.format(message, waitingList.getNames());
			this.activity.showStatusMessage(16, message, waitingList.getVersions());
		}
	}
}
