package com.common.promo;

import android.app.Activity;

/**
 * Stand-in for the cross-promotion SDK, which can't be had here: it shows no promotion on exit
 * and just closes the screen.
 */
public final class PromoHelper {
	private PromoHelper() {
	}

	public static void prompt(Activity activity) {
		activity.finish();
	}
}
