package com.ixveto.android.appmanager;

import android.content.DialogInterface;

/**
 * Opens the firewall dialog from the usage warning. The button value is not examined.
 */
final class ConfirmDialogListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		handler.owner.owner.showConfigFirewallDialog();				
	}

	ConfirmDialogListener(ActionItemClickListener handler) {
		this.handler = handler;
	}
	
	final ActionItemClickListener handler;

}
