package com.toolkit.ui.core.widget;

import android.widget.ImageView;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;

public final class ImageUtils {

	/**
	 * Shows the icon of the installed package in the view; an unknown package leaves it empty.
	 */
	public static void setImage(ImageView view, String packageName) {
		try {
			view.setImageDrawable(view.getContext().getPackageManager().getApplicationIcon(packageName));
		} catch (Exception e) {
			view.setImageDrawable(null);
			Logger.error(ImageUtils.class, ExceptionFormatter.format(e));
		}
	}
}
