package com.ixveto.android.ui;

import android.content.DialogInterface;

import com.app.device.core.apps.AppActions;

/**
 * <code>RateAppListener</code> is an object to open the application
 * page in the market to rate.
 * 
 */
final class RateAppListener implements DialogInterface.OnClickListener {

	private WhatsNewDialog owner = null;
	
	RateAppListener(WhatsNewDialog owner) {
		this.owner = owner;
	}
	
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	// Reads owner.context, which release sets to null, so the launch must happen before
    	// release.
    	new AppActions(owner.context).openMarket(
    			owner.context.getPackageName());
    	
    	// Dismissed first, then its references are dropped.
    	owner.dismiss();
    	owner.release();
    }
}
