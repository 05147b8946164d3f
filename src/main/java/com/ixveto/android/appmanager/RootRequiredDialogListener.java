/*
 * Continues past the root-required notice: any button click on it opens the host controller's
 * expert dialog.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

final class RootRequiredDialogListener implements DialogInterface.OnClickListener {

final AppActionClickListener host;
	
	RootRequiredDialogListener(final AppActionClickListener host) {
		super();
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which) {
		host.host.showExpertDialog();
	}

}
