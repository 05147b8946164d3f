/*
 * Looks up a package in the owner's packageCache. When the entry is found and its version code
 * differs from the one requested, the package name and the requested code go into the shared map;
 * for example, cached 5 and requested 6 records the name with 6. The entry is returned either way.
 */
package com.ixveto.android.strings;

import java.util.Map;

final class VersionTrackingLookup implements VersionedEntryProvider {

	final FirewallManager context;
	private final Map changedVersionCodes;

    VersionTrackingLookup(FirewallManager owner, Map versionCodes) {
        this.context = owner;
        this.changedVersionCodes = versionCodes;
    }

	/**
	 * @see VersionedEntryProvider#lookup(String, int)
	 */
	@Override
    public final AppInfo lookup(String packageName, int versionCode) {
		AppInfo item = this.context.packageCache.findEntry(packageName);
        if (item != null && item.getVersionCode() != versionCode) {
            this.changedVersionCodes.put(packageName, versionCode);
		}
		return item;
	}

}
