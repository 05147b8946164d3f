/*
 * Visitor for refreshAll: saves each entry that reports needsDatabaseUpdate, and its config, to
 * the package database.
 */
package com.ixveto.android.strings;

final class EntryRefresher implements CacheVisitor {
	
	final FirewallManager manager;
	
	EntryRefresher(FirewallManager manager) {
		super();
		this.manager = manager;
	}

	public final boolean visit(AppInfo thisEntry) {
		if (thisEntry.needsDatabaseUpdate()) {
			manager.packageStore.savePackage(thisEntry);
			manager.packageStore.savePkgConfig(thisEntry);
		}
		return true;
	}
}
