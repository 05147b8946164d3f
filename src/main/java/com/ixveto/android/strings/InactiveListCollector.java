/*
 * Visitor that adds to one app list each cached AppPolicy the list accepts; onListChanged clears
 * type-2 lists, then runs it over packageCache.visitItems.
 */
package com.ixveto.android.strings;

final class InactiveListCollector implements CacheVisitor {
	
	final FirewallManager manager;
	private final AppListBase targetList;
	
	InactiveListCollector(FirewallManager manager, AppListBase targetList) {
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
