package com.ixveto.android.appmanager;

import static org.robolectric.Shadows.shadowOf;

import com.ixveto.android.gmappmgr.GmUserUtilsApplication;

/**
 * The app on a device that granted the manifest's install-time network permissions before the app
 * started, as a device does (Robolectric grants none), so its module host sees the network.
 */
public final class OnlineApplication extends GmUserUtilsApplication {
	@Override
	public void onCreate() {
		shadowOf(this).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
				"android.permission.ACCESS_WIFI_STATE");
		super.onCreate();
	}
}
