package com.ixveto.android.strings;

import android.content.Context;

import com.toolkit.lib.system.pkg.PackageHelper;

/**
 * Turns the packages' manifest state back to enabled through the device's package tool, whatever
 * their components were set to; true when every one went through.
 */
public final class ManifestPatcher {
	private ManifestPatcher() {
	}

	public static boolean applyPatch(Context context, String[] packageNames) {
		PackageHelper helper = new PackageHelper(context);
		boolean done = true;
		for (String packageName : packageNames) {
			done = helper.enablePackage(packageName) && done;
		}
		return done;
	}
}
