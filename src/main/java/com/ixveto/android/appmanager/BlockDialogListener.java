/*
 * On any button click of the notice, reads config string 270 and passes it to the app controller's
 * openUrl. It is the follow-up shown when that string is empty.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.welveto.module.service.ConfigFacade;

final class BlockDialogListener implements DialogInterface.OnClickListener {
	
final AppActionClickListener host;
	
	BlockDialogListener(final AppActionClickListener host) {
		super();
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which) {
		final String text = ConfigFacade.getBackupStringById(270);
		
		host.host.owner.appController.openUrl(text);
	}

}
