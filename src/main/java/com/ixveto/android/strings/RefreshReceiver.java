package com.ixveto.android.strings;

import android.content.Context;
import android.content.Intent;

import com.ixveto.android.appmanager.AppMainApplication;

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
		
		AppMainApplication app = (AppMainApplication)context.getApplicationContext();
    	if (app != null) {
    		
    		// ignoreNext swallows exactly one broadcast and clears itself, so the following one
    		// refreshes again.
    		if (this.ignoreNext) {
    			
    			this.ignoreNext = false;
    			
    		}
    		else {
    			
    			app.getAppManager().refresh();
    			
    		}
    		
    	}
    	
	}
	
}
