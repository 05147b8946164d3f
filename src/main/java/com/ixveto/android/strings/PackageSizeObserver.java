/*
 * Receives package size results through the platform's stats callback. It copies the code, cache
 * and data sizes onto the AppInfo cached for that package in owner.packageCache, then passes the
 * entry to owner.onEntryAdded. Unsuccessful results, null stats and packages missing from the
 * cache are ignored. The update runs while holding the packageCache object's lock.
 */
package com.ixveto.android.strings;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

final class PackageSizeObserver extends IPackageStatsObserver.Stub {
	
	final PackageManagerCore owner;

	
	private PackageSizeObserver(final PackageManagerCore owner) {
		
		super();

		this.owner = owner;
		
	}
	
	
	/*package*/ PackageSizeObserver(final PackageManagerCore owner, final byte i) {
		
		this(owner);
		
	}


	@Override
	public final synchronized void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
		
		if (succeeded && (pStats != null)) {
			
			synchronized (this.owner.packageCache) {
				
	        	AppInfo items = this.owner.packageCache.findEntry(pStats.packageName);
	        	if (items != null) {
	        		
	        		items.setCodeSize(pStats.codeSize);
	        		items.setCacheSize(pStats.cacheSize);
	        		items.setDataSize(pStats.dataSize);
	        		// Marks the entry for a database write and as having sizes before
	        		// owner.onEntryAdded publishes it.
	        		items.setNeedUpdateDatabase(true);
	        		items.setPackageSizeReady(true);
	        		
	        		this.owner.onEntryAdded(items);
	        		
	        	}
	
	        }
	
	    }
	    
	}
	
}
