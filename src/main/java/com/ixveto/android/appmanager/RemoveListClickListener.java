/*
 * Moves one app on a dialog click. It shows the single-move progress dialog, wraps the chosen
 * policy in a one-item list without a mode and starts the move task.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.ixveto.android.strings.AppEntryList;
import com.ixveto.android.strings.AppLocationEntry;
import com.ixveto.android.strings.AppPolicy;

final class RemoveListClickListener implements DialogInterface.OnClickListener {
	final AppManagerActivity activity;
	private final AppPolicy item;

	RemoveListClickListener(AppManagerActivity owner, AppPolicy item) {
		this.activity = owner;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.showSingleMoveProgressDialog();

		AppEntryList waitingList = new AppEntryList();
		waitingList.add(new AppLocationEntry(this.item));
		this.activity.startMoveTask(waitingList);
	}
}
