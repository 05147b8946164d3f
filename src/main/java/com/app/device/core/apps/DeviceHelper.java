package com.app.device.core.apps;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about what this app may do on the device.
 */
public final class DeviceHelper {
	private DeviceHelper() {
	}

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
