/*
 * Confirm-button handler that starts the activity's move batch on the list captured when
 * ConfirmRemoveClickListener built the confirmation dialog.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.ixveto.android.strings.AppEntryList;

final class ConfirmRemoveOkListener implements DialogInterface.OnClickListener {
	final ConfirmRemoveClickListener owner;
	private final AppEntryList list;

	ConfirmRemoveOkListener(ConfirmRemoveClickListener owner, AppEntryList list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.activity.startMoveBatch(this.list);
	}
}
