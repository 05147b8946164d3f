package com.app.core.base.view;

import android.widget.ImageView;

/**
 * An image given by its drawable resource.
 */
public class ImageSource {

	private final int resourceId;

	public ImageSource(int resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * Shows source in view; a null source clears the view.
	 */
	public static void apply(ImageView view, ImageSource source) {
		if (source == null) {
			view.setImageDrawable(null);
		} else {
			view.setImageResource(source.resourceId);
		}
	}
}
