package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Umeng update SDK, which can't be had here. update() asks no server: a moment
 * later (on the main thread, as the SDK answers) the listener hears of the release set by setLatest,
 * status 0, or "no update", status 1, when none is set. showUpdateDialog and the switches do nothing.
 */
public final class UmengUpdateAgent {
	private static UmengUpdateListener listener = null;
	private static UpdateResponse latest = null;

	private UmengUpdateAgent() {
	}

	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onUpdateReturned(latest != null ? 0 : 1, latest);
				}
			}
		});
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}

	/**
	 * Plays the update server in tests: a newer release, or null for none.
	 */
	public static void setLatest(UpdateResponse response) {
		latest = response;
	}
}
