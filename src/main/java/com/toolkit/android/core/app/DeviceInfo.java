package com.toolkit.android.core.app;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Facts about the device: its SDK level and its region.
 */
public final class DeviceInfo {
	private DeviceInfo() {
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}

	public static int getSdkLevel() {
		return Build.VERSION.SDK_INT;
	}

	public static int getApiLevel() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * True when the device is set to China, the region of the chs builds.
	 */
	public static boolean matchesRegion(Context context) {
		Locale locale = context.getResources().getConfiguration().getLocales().get(0);
		return Locale.CHINA.getCountry().equals(locale.getCountry());
	}
}
