package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.ixveto.android.strings.AppPolicy;

/**
 * Turns the firewall on once the prompt is accepted, then opens the firewall dialog for the item
 * captured when the prompt was built.
 */
final class ItemConfirmListener implements DialogInterface.OnClickListener {
	
	private final AppPolicy item;

	final ItemActionClickListener host;
	
	ItemConfirmListener(final ItemActionClickListener host, final AppPolicy item) {
		super();
		this.host = host;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which) {
		AppPolicyManager.setPreferenceFlag(host.host.owner, true);
		host.host.owner.showConfiguringFirewallDialog(item);
	}

}
