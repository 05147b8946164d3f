/*
 * Visitor that adds to one app list each cached AppPolicy the list accepts; onListChanged clears
 * type-1 lists, then runs it over packageCache.visitEntries.
 */
package com.ixveto.android.strings;

final class ActiveListCollector implements CacheVisitor {
	
	final FirewallManager manager;
	private final AppListBase targetList;

	ActiveListCollector(FirewallManager manager, AppListBase targetList) {
		super();
		this.manager = manager;
		this.targetList = targetList;
	}

	public boolean visit(AppInfo thisEntry) {
		final AppPolicy savedApp = (AppPolicy) thisEntry;
		if (savedApp != null && this.targetList.accepts(savedApp)) {
			this.targetList.add(savedApp);
		}
		return true;
	}
}
