package com.corelib.platform.android.widget;

import android.widget.ListView;

/**
 * Common set-up of the app's long lists.
 */
public final class ListViews {
	private ListViews() {
	}

	/**
	 * Long lists get the fast-scroll thumb.
	 */
	public static void setup(ListView listView) {
		listView.setFastScrollEnabled(true);
	}
}
