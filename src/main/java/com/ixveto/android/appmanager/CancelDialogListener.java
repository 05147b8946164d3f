/*
 * Closes the settings dialog without applying anything, first dismissing and then disposing it;
 * the parameter shadows the field, hence this.dialog.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener 
{
	final AppSettingsDialog dialog;

	CancelDialogListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.dismiss();
		this.dialog.dispose();
	}
}
