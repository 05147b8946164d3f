/*
 * Once the auto-start prompt is clicked, enables auto-start, requests a reload of the installed
 * package list, shows the loading dialog and refreshes the list, in that order.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.ixveto.android.strings.RefreshType;

final class RefreshDialogListener implements DialogInterface.OnClickListener {

	final ItemActionClickListener host;	

	RefreshDialogListener(final ItemActionClickListener host) {
		super();
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which) {
		AppPolicyManager.setAutoStartEnabled(host.host.owner);
		host.host.owner.appDataModel.requestRefresh(new RefreshType[] { RefreshType.refreshInstPkgList });
		host.host.owner.showLoadingDialog();
		host.host.owner.refreshList();
	}

}
