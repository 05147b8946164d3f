package com.ixveto.android.ui;

/**
 * <code>ItemCheckListener</code>is the listener to response the change of
 * item state.
 * 
 */
public interface ItemCheckListener {
	/**
	 * <p><code>onItemChecked</code> is called when the checkbox of an item
	 * is ticked.</p>
	 *
	 */
	public void onItemChecked(ExpandableItem item);
}
