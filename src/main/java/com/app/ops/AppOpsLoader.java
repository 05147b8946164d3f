package com.app.ops;

/**
 * Tells whether the platform has app-ops (android.app.AppOpsManager, API 18 and later).
 */
public final class AppOpsLoader {
	private static Boolean available = null;

	private AppOpsLoader() {
	}

	public static synchronized boolean isOpsClassAvailable() {
		if (available == null) {
			try {
				Class.forName("android.app.AppOpsManager");
				available = Boolean.TRUE;
			} catch (ClassNotFoundException e) {
				available = Boolean.FALSE;
			}
		}
		return available.booleanValue();
	}
}
