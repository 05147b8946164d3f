package com.ixveto.android.strings;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Answers every broadcast by refreshing the app manager, unless ignoreNext is set.
 */
public final class RefreshReceiver extends com.sdk.core.api.receiver.BaseReceiver {
	
	final PackageManagerCore owner;

	private boolean ignoreNext = false;
	
	
	public RefreshReceiver(final PackageManagerCore owner) {
		
		super();
		
		this.owner = owner;
		
	}


	@Override
	public final void onReceive(Context context, Intent intent) {
		
		// The owner is the app's manager, so it is asked for the refresh directly.
    	if (this.owner != null) {
    		
    		// ignoreNext swallows exactly one broadcast and clears itself, so the following one
    		// refreshes again.
    		if (this.ignoreNext) {
    			
    			this.ignoreNext = false;
    			
    		}
    		else {
    			
    			this.owner.requestDefaultRefresh();
    			
    		}
    		
    	}
    	
	}
	
	/**
	 * Registered without a filter, so it hears the package changes.
	 */
	@Override
	protected final IntentFilter getFilter() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addDataScheme("package");
		return filter;
	}
	
}
