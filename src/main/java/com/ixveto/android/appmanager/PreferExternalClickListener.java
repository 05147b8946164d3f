/*
 * Moves one app toward external storage. On a dialog click it shows a progress dialog for a single
 * entry, wraps the policy with the preferExternal mode in a one-item list and starts the batch
 * task.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.ixveto.android.strings.AppEntryList;
import com.ixveto.android.strings.AppLocationEntry;
import com.ixveto.android.strings.AppPolicy;
import com.toolkit.android.pm.install.ExecMode;

final class PreferExternalClickListener implements DialogInterface.OnClickListener {
	final AppManagerActivity activity;
	private final AppPolicy item;

	PreferExternalClickListener(AppManagerActivity owner, AppPolicy item) {
		this.activity = owner;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.showMaxProgressDialog(1);

		AppEntryList waitingList = new AppEntryList();
		waitingList.add(new AppLocationEntry(this.item, ExecMode.preferExternal));
		this.activity.startBatchTask(waitingList);
	}

}
