package com.ixveto.android.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Applies the stored firewall rules again once the device has booted (BOOT_COMPLETED, through
 * GmUserFirewallInitReceiver in the manifest). The work runs on a StartupRefreshTask thread.
 */
public class FirewallInitReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		new StartupRefreshTask(this, context).start();
	}
}
