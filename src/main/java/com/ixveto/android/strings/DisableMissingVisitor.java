/*
 * Calls setRunningSvc(false) on each visited entry whose package name is not a key of the map, and
 * always returns true so the walk never stops early.
 */
package com.ixveto.android.strings;

import java.util.Map;

final class DisableMissingVisitor implements CacheVisitor {
	
	final ItemCache cache;

	private final Map keys;
	

	DisableMissingVisitor(ItemCache cache, Map keys) {
		
		this.cache = cache;

		this.keys = keys;
		
	}
	
	
	@Override
	public final boolean visit(AppInfo items) {
		
		AppInfo entry = (AppInfo)items;
    	if (!this.keys.containsKey(entry.getPackageName())) {
    		
    		entry.setRunningSvc(false);
    		
    	}
    	
    	return true;
    	
	}
	
}
