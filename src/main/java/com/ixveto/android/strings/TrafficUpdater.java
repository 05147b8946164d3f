/*
 * Usage listener that syncPolicies hands to UsageReader; each reported score is stored on the
 * matching cached entry under the manager's refresh lock, and unknown packages are ignored.
 */
package com.ixveto.android.strings;

import com.app.usage.UsageListener;

final class TrafficUpdater implements UsageListener {
	
	final FirewallManager manager;
	
	TrafficUpdater(FirewallManager manager) {
		super();
		this.manager = manager;
	}

	public final void onTrafficUpdate(String packageName, float score) {
		AppInfo2 pkgInfo = this.manager.findAppInfo(packageName);
		if (pkgInfo != null) {
			this.manager.lockRefresh();
			try {
				pkgInfo.setScore(score);
				
			} finally {
				this.manager.unlockRefresh();
			}
		}
	}
}
