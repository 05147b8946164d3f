/*
 * Receives change notices from ImageGridAdapter's Dispatcher and makes the adapter notify its
 * list, so the rows are bound again.
 */
package com.ixveto.android.ui;

import com.app.core.base.Callback;

/**
 * <code>GridUpdateCallback</code> is an object updating grid views.
 * 
 */
final class GridUpdateCallback implements Callback {

	private ImageGridAdapter owner = null;
	
	GridUpdateCallback(ImageGridAdapter owner) {
		this.owner = owner;
	}
	
    @Override
    public final void onChanged() {
    	owner.notifyDataSetChanged();
    }
}
