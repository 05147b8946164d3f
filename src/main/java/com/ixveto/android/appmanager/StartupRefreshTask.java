/*
 * Background thread that rebuilds the firewall WallConfig from saved settings and two
 * AppPolicyManager flags, then applies its rules using the application context.
 */
package com.ixveto.android.appmanager;

import android.content.Context;

import com.ixveto.android.strings.FirewallManager;
import com.app.core.module.firewall.WallConfig;
import com.app.usage.ShellCommands;

final class StartupRefreshTask extends com.a.d.a.async.ControlledThread {

	StartupRefreshTask(FirewallInitReceiver parent, Context ctx) {
		this.outer = parent;
		this.context= ctx;
	}
	// Reapplies the saved rules when the firewall is enabled and the binary is available.
	@Override
	public final void run() {
		final WallConfig wallConfig = FirewallManager.loadSettings(context, AppPolicyManager.isPhoneFlagSet(context), AppPolicyManager.isKillAppEnabled(context));
		
		// Because && stops at the first false, checkBinary runs only when the firewall is enabled.
		if(wallConfig.isFirewallEnabled() && ShellCommands.checkBinary(context)) {
			wallConfig.applyRules(context.getApplicationContext());
		}
		
	}
	private final Context context;
	final FirewallInitReceiver outer;

}
