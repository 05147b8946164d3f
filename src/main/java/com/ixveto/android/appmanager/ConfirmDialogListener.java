package com.ixveto.android.appmanager;

import android.content.DialogInterface;

/**
 * Turns the firewall on once the usage warning is accepted, then opens the firewall dialog.
 */
final class ConfirmDialogListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppPolicyManager.setPreferenceFlag(handler.owner.owner, true);
		handler.owner.owner.showConfigFirewallDialog();				
	}

	ConfirmDialogListener(ActionItemClickListener handler) {
		this.handler = handler;
	}
	
	final ActionItemClickListener handler;

}
