package com.ixveto.android.core.config.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Small UI helpers. init() runs once on the main thread at start; toasts asked for from any thread
 * are then shown on it.
 */
public final class UiHelper {
	private static Handler mainHandler = null;

	private UiHelper() {
	}

	public static synchronized void init() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
	}

	public static void showToast(final Context context, final String text, final int gravity) {
		init();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
				toast.setGravity(gravity, 0, 0);
				toast.show();
			}
		});
	}
}
