/*
 * Follow-up for an empty config string 268. On any button click of the notice, it reads that
 * string again and passes it to the app controller's openUrl.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.welveto.module.service.ConfigFacade;

final class SearchMissingDialogListener implements DialogInterface.OnClickListener {
	
final AppActionClickListener host;
	
	SearchMissingDialogListener(final AppActionClickListener host) {
		super();
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which) {
		final String text = ConfigFacade.getBackupStringById(268);
		
		host.host.owner.appController.openUrl(text);
	}

}
