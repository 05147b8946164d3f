package com.app.util.common.storage;

import android.os.Environment;

public final class StoragePaths {

	private StoragePaths() {
	}

	/**
	 * Path of the shared external storage (the SD card).
	 */
	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
