/*
 * Removes backups of the apps picked by the activity's auxiliary filter. The filter fills a fresh
 * list, then a remove-backup task starts with a progress dialog sized to that list, and status
 * code 27 lists the names.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.ixveto.android.R;
import com.ixveto.android.strings.AppEntryList;

final class RemoveWaitingClickListener implements DialogInterface.OnClickListener {
	final AppManagerActivity activity;

	RemoveWaitingClickListener(AppManagerActivity owner) {
		super();
		this.activity = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppEntryList waitingList = new AppEntryList();
		this.activity.auxiliaryFilter.setItems(waitingList);
		this.activity.appDataStore.countMatching(this.activity.auxiliaryFilter);
		// With no matches, the method stops before any dialog, task or message.
		if (waitingList.size() <= 0) {
			return;
		}
		this.activity.showRemoveBackupProgressDialog(waitingList.size());
		this.activity.startRemoveBackupTask(waitingList);
		String message = this.activity.getString(R.string.textAppStorage_WaitingAction_Title_Remove);
		message = String.format(message, waitingList.getNames());
		this.activity.showStatusMessage(27, message,
				waitingList.getVersions());
	}
}
