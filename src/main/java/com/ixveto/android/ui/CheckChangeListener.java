package com.ixveto.android.ui;

import android.widget.CompoundButton;

/**
 * <code>CheckChangeListener</code> is an object to response the change of
 * the check box for every item. 
 * 
 */
final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	private CheckableListAdapter owner = null;
	
	CheckChangeListener(CheckableListAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final synchronized void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		// Skips changes made while bindView restores an item's check state.
		if(!owner.suppressCallback) {
			// Null when no tagged row encloses the checkbox; nothing is reported then.
			ExpandableItem item = owner.findCheckItem(checkBox, ExpandableItem.class);
	    	if(item != null) {
	    		if(owner.itemListener != null) {
	    			owner.itemListener.onItemChecked(item);
	    		}
	    	}
		}
	}
}
