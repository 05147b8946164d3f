/*
 * Static readers of the running Android version: two give the numeric API level, one the release
 * name.
 */
package com.toolkit.core.platform.os;

import android.os.Build;

/**
 * The Android version the device runs.
 */
public final class SdkInfo {
	private SdkInfo() {
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static int getApiLevel() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * The release name as a string, not a number.
	 */
	public static String getVersionName() {
		return Build.VERSION.RELEASE;
	}
}
