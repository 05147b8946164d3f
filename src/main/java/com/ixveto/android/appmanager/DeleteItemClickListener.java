/*
 * Removes the backup of a single app. On a dialog click it shows a progress dialog sized for one
 * entry, wraps the chosen policy in a one-item list and starts the remove-backup task.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.ixveto.android.strings.AppEntryList;
import com.ixveto.android.strings.AppLocationEntry;
import com.ixveto.android.strings.AppPolicy;

final class DeleteItemClickListener implements DialogInterface.OnClickListener {
	final AppManagerActivity activity;
	private final AppPolicy item;

	DeleteItemClickListener(AppManagerActivity owner, AppPolicy item) {
		this.activity = owner;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.showRemoveBackupProgressDialog(1);

		AppEntryList waitingList = new AppEntryList();
		waitingList.add(new AppLocationEntry(this.item));
		this.activity.startRemoveBackupTask(waitingList);
	}
}
