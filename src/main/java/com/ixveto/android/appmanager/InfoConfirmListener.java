/*
 * Confirm-button handler for the hidden-info alert from ShowInfoClickListener. It opens the
 * preference screen built from the private_packages XML.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.ixveto.android.R;

final class InfoConfirmListener implements DialogInterface.OnClickListener {
	final ShowInfoClickListener owner;

	InfoConfirmListener(ShowInfoClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		App2SdPreferences.showScreen(this.owner.activity, R.xml.private_packages);
	}
}
