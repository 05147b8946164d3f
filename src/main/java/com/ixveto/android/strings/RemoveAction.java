/*
 * Visitor that calls removeEntry on the target cache for each visited record and never stops the
 * walk.
 */
package com.ixveto.android.strings;

final class RemoveAction implements CacheVisitor {
	
	private final ItemCache cache;


	RemoveAction(ItemCache cache) {
		
		this.cache = cache;
		
	}
	
	
    @Override
	public final boolean visit(AppInfo entry) {
    	
    	this.cache.removeEntry(entry);
        return true;
        
    }
    
}
