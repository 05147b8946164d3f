/*
 * Visitor that adds each visited record to the target cache with putIfAbsent and never stops the
 * walk.
 */
package com.ixveto.android.strings;

final class PutAction implements CacheVisitor {
	
	private final ItemCache cache;
	
	
	PutAction(ItemCache cache) {
		
		this.cache = cache;
		
	}
	
	
    @Override
	public final boolean visit(AppInfo entry) {
    	
    	this.cache.putIfAbsent(entry);
        return true;
        
    }
    
}
