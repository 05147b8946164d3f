package com.ixveto.android.ui;

/**
 * <code>ImageClickCallback</code> is the listener to response the event
 * when a thumbnail grid is clicked.
 * 
 */
public interface ImageClickCallback {
	
    /**
     * <p><code>onImageClicked</code> is called when an image in the grid of
     * an item is clicked.</p>
     * 
     * @param index the id of the clicked image
     * @param item  the item holding the grid
     *
     */
    public void onImageClicked(int index, CheckableItem item);
}
