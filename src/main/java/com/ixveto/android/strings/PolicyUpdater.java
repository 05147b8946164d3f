/*
 * Visitor used by resetSettings that copies the stored rule for each cached AppPolicy back onto
 * it, inverting enabled flags into blocked flags; apps without a rule of that name stay unchanged.
 */
package com.ixveto.android.strings;

import com.app.core.module.firewall.RuleEntry;
import com.app.core.module.firewall.WallConfig;

final class PolicyUpdater implements CacheVisitor {
	
	final FirewallManager manager;
	
	private final WallConfig trafficData;
	
	PolicyUpdater(FirewallManager manager, WallConfig trafficData) {
		super();
		this.manager = manager;
		this.trafficData = trafficData;
	}

	public final boolean visit(AppInfo thisEntry) {
		AppPolicy pkgInfo = (AppPolicy) thisEntry;
		if (pkgInfo != null) {
			RuleEntry entry = this.trafficData.findEntryByName(pkgInfo.getPackageName());
			if (entry != null) {
				pkgInfo.set2G3GBlocked(!entry.isXgEnabled());
				pkgInfo.setWifiBlocked(!entry.isWfEnabled());
			}
		}
		return true;
	}
}
