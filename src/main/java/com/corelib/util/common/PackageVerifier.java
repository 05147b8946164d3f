package com.corelib.util.common;

import android.content.Context;
import android.preference.PreferenceManager;

import com.app.device.core.apps.StoreType;
import com.ixveto.android.config.AppConfig;

/**
 * Checks that a package was installed by the app store the build is for.
 */
public final class PackageVerifier {
	/** Installed by the store. */
	public static final int VERIFIED = 0;
	/** Not installed. */
	public static final int NOT_INSTALLED = 1;
	/** Installed by another installer, or by none. */
	public static final int OTHER_INSTALLER = 2;

	private PackageVerifier() {
	}

	public static boolean isVerified(Context context, String packageName) {
		return getErrorCode(context, packageName) == VERIFIED;
	}

	public static int getErrorCode(Context context, String packageName) {
		String installer;
		try {
			installer = context.getPackageManager().getInstallerPackageName(packageName);
		} catch (IllegalArgumentException e) {
			return NOT_INSTALLED;
		}
		String store = AppConfig.vendor == StoreType.Amazon ? "com.amazon.venezia" : "com.android.vending";
		return store.equals(installer) ? VERIFIED : OTHER_INSTALLER;
	}

	/**
	 * Remembers that the package has been checked once.
	 */
	public static void markChecked(Context context, String packageName) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("checked_" + packageName, true).commit();
	}
}
