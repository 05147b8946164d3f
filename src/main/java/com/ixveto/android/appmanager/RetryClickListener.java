package com.ixveto.android.appmanager;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
	final AppManagerActivity activity;

	RetryClickListener(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The wait dialog is shown before the task starts.
		this.activity.showImportWaitDialog();
		this.activity.startImportTask();
	}
}
