/*
 * Entry provider that resolves package names against the manager's cache while stored package
 * configs load.
 */
package com.ixveto.android.strings;

final class PackageLookup implements EntryProvider {
	
	final FirewallManager manager;
	
	PackageLookup(FirewallManager manager) {
		super();
		this.manager = manager;
	}

	public final AppInfo lookup(String packageName) {
		return manager.packageCache.findEntry(packageName);
	}
}
