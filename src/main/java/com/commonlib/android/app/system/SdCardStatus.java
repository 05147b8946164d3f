package com.commonlib.android.app.system;

import com.a.d.a.Logger;
import com.kit.util.lang.io.StreamUtils;

/**
 * The SD card's state for tasks that need it.
 */
public final class SdCardStatus {
	private SdCardStatus() {
	}

	/**
	 * Logs an error when no SD card is mounted writable; true when one is.
	 */
	public static boolean checkShowErrorNoSdCard() {
		boolean ready = StreamUtils.isReady();
		if (!ready) {
			Logger.error(SdCardStatus.class, "no SD card mounted");
		}
		return ready;
	}
}
