/*
 * Turns a click on a grid image into an image-id callback on ImageGridAdapter.
 */
package com.ixveto.android.ui;

import android.view.View;

/**
 * <code>ImageClickListener</code> is a callback to listen click event for
 * every image view. 
 * 
 */
final class ImageClickListener implements View.OnClickListener {

	private ImageGridAdapter owner = null;
	
	ImageClickListener(ImageGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final synchronized void onClick(View imageView) {
		Integer index = (Integer) imageView.getTag();
		CheckableItem item = owner.findImageItem(imageView, CheckableItem.class);
		// The tag is the image's position, so with imageIds {7, 9} a tag of 1 reports id 9; the
		// item passed along may be null.
		if(index != null && index.intValue() < owner.imageIds.length) {
			int id = owner.imageIds[index.intValue()];
			if(owner.clickCallback != null) {
				owner.clickCallback.onImageClicked(id, item);
			}
		}
	}
}
