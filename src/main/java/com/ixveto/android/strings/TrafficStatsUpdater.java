/*
 * Visitor run by applyNewPolicy that stores each entry's sent-plus-received byte count through
 * setTimestamp; below Froyo it does nothing.
 */
package com.ixveto.android.strings;

import android.net.TrafficStats;
import android.os.Build;

import com.toolkit.core.platform.os.SdkInfo;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;

final class TrafficStatsUpdater implements CacheVisitor {
	
	final FirewallManager manager;
	
	TrafficStatsUpdater(FirewallManager manager) {
		super();
		this.manager = manager;
	}

	public final boolean visit(AppInfo thisEntry) {
		if (SdkInfo.getApiLevel() >= Build.VERSION_CODES.FROYO) {
			AppInfo2 pkgInfo = (AppInfo2) thisEntry;
			try {
				if (pkgInfo != null) {
					int uid = pkgInfo.getUid();
					if (uid != -1) {
						// TrafficStats gives -1 when counts are unavailable, so that side counts
						// as 0; e.g. tx -1 and rx 500 store 500. Exceptions are logged and the
						// walk goes on.
						long stats = TrafficStats.getUidTxBytes(uid);
						stats = stats == -1 ? 0 : stats;
						long stats2 = TrafficStats.getUidRxBytes(uid);
						stats2 = stats2 == -1 ? 0 : stats2;
						pkgInfo.setTimestamp(stats + stats2);

					} else {
						pkgInfo.setTimestamp(0);
					}
				}

			} catch (Exception ex) {
				Logger.error(this.manager, ExceptionFormatter.format(ex));
			}
		}
		return true;
	}
}
