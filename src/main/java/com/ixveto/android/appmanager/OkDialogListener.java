/*
 * Applies the dialog's checked states, then calls its clickListener, if one is set, with a null
 * view, and finally dismisses and disposes the dialog.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

final class OkDialogListener implements DialogInterface.OnClickListener 
{
	final AppSettingsDialog dialog;

	OkDialogListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.applyCheckedStates();
		if (this.dialog.clickListener != null) {
			this.dialog.clickListener.onClick(null);
		}
		
		this.dialog.dismiss();
		this.dialog.dispose();
	}
}
