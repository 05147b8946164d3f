/*
 * Visitor used by saveSettings that turns each cached AppPolicy into a RuleEntry keyed by package
 * name and uid and adds it to the WallConfig.
 */
package com.ixveto.android.strings;

import com.app.core.module.firewall.RuleEntry;
import com.app.core.module.firewall.WallConfig;

final class PolicyCollector implements CacheVisitor {
	
	final FirewallManager manager;
	private final boolean mobileBlocked;
	private final boolean wifiBlocked;
	private final WallConfig stats;
	
	PolicyCollector(FirewallManager manager, boolean mobileBlocked, boolean wifiBlocked, WallConfig stats) {
		super();
		this.manager = manager;
		this.mobileBlocked = mobileBlocked;
		this.wifiBlocked = wifiBlocked;
		this.stats = stats;
	}

	public final boolean visit(AppInfo thisEntry) {
		AppPolicy pkgInfo = (AppPolicy) thisEntry;
		if (pkgInfo != null) {
			RuleEntry entry = new RuleEntry();
			entry.setRuleName(pkgInfo.getPackageName());
			entry.setRuleId(pkgInfo.getUid());
			// Custom-firewall apps take the caller's blanket settings; others keep their own
			// flags, inverted because the rule stores enabled while the entry stores blocked.
			if (pkgInfo.isCustomFirewall()) {
				entry.setXgEnabled(!this.mobileBlocked);
				entry.setWfEnabled(!this.wifiBlocked);
				
			} else {
				entry.setXgEnabled(!pkgInfo.is2G3GBlocked());
				entry.setWfEnabled(!pkgInfo.isWifiBlocked());
			}
			
			// The first entry per package name wins; a later entry with the same name but another
			// uid is skipped.
			if (stats.findEntryByName(entry.getRuleName()) == null) {
				stats.getEntries().add(entry);
			}
		}
		return true;
	}
}
