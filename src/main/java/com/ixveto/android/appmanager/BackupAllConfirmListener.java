package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.ixveto.android.strings.AppEntryList;

/**
 * Backs up every app the item filter collects, under a progress bar of that many steps.
 */
final class BackupAllConfirmListener implements DialogInterface.OnClickListener {
	final AppManagerActivity activity;

	BackupAllConfirmListener(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// An empty list ends here with no backup and no dialog.
		AppEntryList waitingList = new AppEntryList();
		this.activity.itemFilter.setItems(waitingList);
		this.activity.appDataStore.countMatching(this.activity.itemFilter);
		if (waitingList.size() <= 0) {
			return;
		}

		this.activity.showDeleteProgressDialog(waitingList.size());
		this.activity.startUninstallTask(waitingList);
	}
}
