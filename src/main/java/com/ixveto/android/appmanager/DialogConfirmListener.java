/*
 * Listener for the app-ops launcher prompt. On any button, it asks the app controller to confirm
 * the action for the owner activity.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
	
final AppActionClickListener host;
	
	DialogConfirmListener(final AppActionClickListener host) {
		super();
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which) {
		host.host.owner.appController.confirmAction(host.host.owner);
	}

}
