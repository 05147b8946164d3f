/*
 * Runs after the user confirms data deletion. It shows the scan dialog, starts the force-kill task
 * on the activity, then posts status code 14 with the data-deleted text and no version list.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.ixveto.android.R;

final class ClearDataConfirmListener implements DialogInterface.OnClickListener {

	final ClearDataClickListener owner;

	ClearDataConfirmListener(ClearDataClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.activity.showScanDialog();
		this.owner.activity.startForceKill();
		this.owner.activity.showStatusMessage(14, this.owner.activity
				.getString(R.string.textSystemSettings_DataHasBeenDeleted), null);
	}
}
