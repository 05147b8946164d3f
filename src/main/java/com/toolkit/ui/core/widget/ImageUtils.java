package com.toolkit.ui.core.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageUtils {

	/**
	 * Shows the image in the view; null clears it.
	 */
	public static void setImage(ImageView view, Drawable image) {
		if (view != null) {
			view.setImageDrawable(image);
		}
	}
}
