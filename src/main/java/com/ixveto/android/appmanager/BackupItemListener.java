package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.ixveto.android.strings.AppEntryList;

/**
 * The AppOps dialog's OK applies the checked ops to the given apps under a progress bar.
 */
final class BackupItemListener implements DialogInterface.OnClickListener {
	final AppManagerActivity activity;
	private final AppEntryList markedList;

	BackupItemListener(AppManagerActivity owner, AppEntryList markedList) {
		this.activity = owner;
		this.markedList = markedList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.showArchiveProgressDialog(this.markedList.size());
		this.activity.startRiskCheckTask(this.markedList);
	}
}
