/*
 * Visitor run by syncPolicies under the refresh lock so entries missing from the later usage
 * report end with score 0.
 */
package com.ixveto.android.strings;

final class SpeedResetter implements CacheVisitor {
	
	final FirewallManager manager;
	
	SpeedResetter(FirewallManager manager) {
		super();
		this.manager = manager;
	}

	public final boolean visit(AppInfo thisEntry) {
		AppInfo2 pkgInfo = (AppInfo2) thisEntry;
		if (pkgInfo != null) {
			pkgInfo.setScore(0f);
		}
		return true;
	}
}
