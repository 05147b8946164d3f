package com.ixveto.android.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.corelib.app.StartupPrompt;

/**
 * At the first start of a new install or version, shows the what's-new dialog for the version
 * code of the last start (0 for none) and remembers the current one.
 */
public final class WhatsNewPrompt implements StartupPrompt {
	static final String KEY_VERSION = "whatsnew_version";

	@Override
	public final boolean shouldShow(Activity activity) {
		return getSavedVersion(activity) != getVersionCode(activity);
	}

	@Override
	public final void show(Activity activity) {
		int savedVersion = getSavedVersion(activity);
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putInt(KEY_VERSION, getVersionCode(activity)).commit();
		new WhatsNewDialog(activity, savedVersion, null).show();
	}

	private static int getVersionCode(Activity activity) {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	private static int getSavedVersion(Activity activity) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		return prefs.getInt(KEY_VERSION, 0);
	}
}
