package com.corelib.app;

import android.view.View;
import android.view.ViewGroup;

/**
 * Takes a view tree apart so its views can be freed: every group is emptied, children first.
 */
public final class ViewCleaner {
	private ViewCleaner() {
	}

	public static void clear(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup) {
				clear((ViewGroup) child);
			}
		}
		group.removeAllViews();
	}
}
