/*
 * On confirmation, collects the marked apps through the activity's marked filter, using the keep
 * list as defaults. It then starts a move task for them and posts a status message with their
 * names and versions.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.ixveto.android.R;
import com.ixveto.android.strings.AppEntryList;

final class ClearSelectionClickListener implements DialogInterface.OnClickListener {
	final AppManagerActivity activity;

	ClearSelectionClickListener(AppManagerActivity owner) {
		super();
		this.activity = owner;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onClick(DialogInterface dialog, int which) {
		AppEntryList waitingList = new AppEntryList();
		// The list is read only after countMatching, and nothing else adds to it, so it fills only
		// through the filter it is attached to here.
		this.activity.markedFilter.setItems(waitingList);
		this.activity.markedFilter.setDefaults(this.activity.appController.getKeepList());
		this.activity.appDataStore.countMatching(this.activity.markedFilter);
		// When nothing is marked, no dialog, task or status message follows.
		if (waitingList.size() <= 0) {
			return;
		}
		this.activity.showMoveProgressDialog(waitingList.size());
		this.activity.startMoveTask(waitingList);
		String message = this.activity.getString(R.string.textAppMenu_ClearAll);
		message = String.format(message, waitingList.getNames());
		this.activity.showStatusMessage(18, message, waitingList.getVersions());
	}
}
