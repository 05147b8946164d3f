package com.toolkit.util.lang;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * How a package stands since this app last looked: installed new, updated, or as before.
 */
public final class PackageUtils {
	private PackageUtils() {
	}

	/**
	 * 1 the first time it is asked after installing, 2 after an update, 0 otherwise (also when the
	 * package is unknown). The version code seen is kept for the next call.
	 */
	public static int getInstallState(Context context, String packageName) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String key = "install_version_" + packageName;
		try {
			long version = context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
			long seen = prefs.getLong(key, -1L);
			prefs.edit().putLong(key, version).apply();
			return seen == -1L ? 1 : (seen != version ? 2 : 0);
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
