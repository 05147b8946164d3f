package com.commonlib.android.util.storage;

import android.os.Environment;

import java.io.File;

/**
 * The removable SD card, beside the device's own shared storage.
 */
public final class ExternalStorage {
	private ExternalStorage() {
	}

	/**
	 * Root of the first removable, mounted volume under the device's storage folder; empty when
	 * no SD card is in.
	 */
	public static String getPath() {
		File[] volumes = Environment.getStorageDirectory().listFiles();
		if (volumes != null) {
			for (File volume : volumes) {
				try {
					if (Environment.isExternalStorageRemovable(volume)
							&& Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(volume))) {
						return volume.getPath();
					}
				} catch (IllegalArgumentException e) {
					// Not a volume (the folder of the device's own emulated storage).
				}
			}
		}
		return "";
	}
}
