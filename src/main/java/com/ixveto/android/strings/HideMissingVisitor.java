/*
 * Calls setRunningApp(false) on each visited entry whose package name is not a key of the map, and
 * always returns true so the walk covers every entry.
 */
package com.ixveto.android.strings;

import java.util.Map;

final class HideMissingVisitor implements CacheVisitor {
	
	final ItemCache cache;

	private final Map keys;
	

	HideMissingVisitor(ItemCache cache, Map keys) {
		
		this.cache = cache;

		this.keys = keys;
		
	}
	
	
	@Override
	public final boolean visit(AppInfo items) {
		
		AppInfo entry = (AppInfo)items;
    	if (!this.keys.containsKey(entry.getPackageName())) {
    		
    		entry.setRunningApp(false);
    		
    	}
    	
    	return true;
    	
	}
	
}
