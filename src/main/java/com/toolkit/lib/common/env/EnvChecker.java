package com.toolkit.lib.common.env;

import android.os.Environment;

/**
 * Whether apps can be moved to the SD card here: the external storage has to be mounted.
 */
public final class EnvChecker {
	public static boolean isSupported() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
