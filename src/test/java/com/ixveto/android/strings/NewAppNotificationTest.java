/*
 * Installs three packages in turn and delivers ACTION_PACKAGE_ADDED for each one. The notification
 * count accumulates across the whole test. The system app adds no notification. The user app adds
 * one with the ic_stat_app icon, whose content intent opens GmUserAppMgr. After the
 * PREFKEY_GMUTILS_SHOWNOTIFICATION preference is set to false, a third user app adds nothing.
 */
package com.ixveto.android.strings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.ixveto.android.gmappmgr.GmUserAppMgr;
import com.ixveto.android.gmappmgr.GmUserPackageChangedReceiver;
import com.ixveto.android.gmappmgr.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewAppNotificationTest {

	/**
	 * Delivers the broadcast to the receiver the manifest names for it.
	 */
	private static void added(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
		// First checks that the manifest maps the action to this receiver, so calling onReceive
		// directly matches what the platform would do.
		assertEquals(GmUserPackageChangedReceiver.class.getName(), receivers.get(0).activityInfo.name);
		// The direct call runs synchronously, so the notifications can be counted right after it.
		new GmUserPackageChangedReceiver().onReceive(context, intent);
	}

	@Test
	public void newUserAppIsNotifiedUnlessSystemOrSwitchedOff() {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		Packages.install("com.example.clock", "Clock", 3, ApplicationInfo.FLAG_SYSTEM);
		added(app, "com.example.clock");
		assertEquals(0, shadowOf(manager).size());

		Packages.install("com.example.notes", "Notes", 12, 0);
		added(app, "com.example.notes");
		assertEquals(1, shadowOf(manager).size());
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(R.drawable.ic_stat_app, shown.getSmallIcon().getResId());
		// a tap opens the main screen
		assertEquals(GmUserAppMgr.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		// commit writes the preference synchronously, before the next broadcast reads it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREFKEY_GMUTILS_SHOWNOTIFICATION", false).commit();
		Packages.install("com.example.weather", "Weather", 5, 0);
		added(app, "com.example.weather");
		// The count stays at 1: no notification was added for Weather.
		assertEquals(1, shadowOf(manager).size());
	}
}
