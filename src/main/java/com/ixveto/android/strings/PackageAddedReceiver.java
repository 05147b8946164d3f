/*
 * Receives package-added broadcasts and shows a notification for a newly added package when the
 * shared preference allows it, defaulting to on. shouldNotify looks the package up through
 * PackageManager and skips it when any of three flag tests on its ApplicationInfo is true or when
 * AppInfo.isKnownPath accepts its sourceDir.
 */
package com.ixveto.android.strings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.sdk.core.api.receiver.BaseReceiver;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.ixveto.android.appmanager.AppMainApplication;

public class PackageAddedReceiver extends BaseReceiver {
	private boolean shouldNotify(final Context context, final String pkgname) {
		boolean result = false;

		// A blank name yields false without any lookup.
		if (!PackageNames.isBlank(pkgname)) {
			try {
				PackageManager pm = context.getPackageManager();
				// getPackageInfo throws NameNotFoundException for an unknown package, so an
				// unknown package is also reported.
				PackageInfo packageInfo = pm.getPackageInfo(pkgname, 0);

				if (null != packageInfo) {
					ApplicationInfo info = packageInfo.applicationInfo;

					if (null != info) {
						if (AppInfo2.testBit0(info.flags)
								|| AppInfo2.testBit7(info.flags)
								|| AppInfo2.testBit18(info.flags)) {
							// not reported
						} else if (AppInfo.isKnownPath(info.sourceDir)) {
							// not reported
						} else {
							result = true;
						}
					}
				}
			} catch (Exception e) {
				Logger.error(this, ExceptionFormatter.format(e));
				// a package that could not be inspected is still reported
				result = true;
			}
		}
		return result;
	}

	/**
	 * Passed to showNotification. Subclasses may override it to supply their own id.
	 */
	protected int getNotifyId() {
		return -1;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();

		if (action.equals(Intent.ACTION_PACKAGE_ADDED)
				&& PreferenceManager
						.getDefaultSharedPreferences(context)
						.getBoolean(
								"PREFKEY_GMUTILS_SHOWNOTIFICATION",
								true)) {
			final String dataString = intent.getDataString();
			// Broadcast data has the form package:<name>, and the eight characters cut here are
			// that scheme prefix.
			final String packageName = dataString.substring(8);

			if (shouldNotify(context, packageName)) {
				AppMainApplication main = (AppMainApplication) context
						.getApplicationContext();

				// The notification is shown only if the application context is non-null.
				if (null != main) {
					main.showNotification(this.getNotifyId());
				}
			}
		}
	}
}
