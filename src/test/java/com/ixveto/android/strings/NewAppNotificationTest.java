package com.ixveto.android.strings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.appframe.app.ApplicationBase;
import com.ixveto.android.gmappmgr.GmUserPackageChangedReceiver;
import com.ixveto.android.gmappmgr.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationBase.class)
public class NewAppNotificationTest {

	/**
	 * Delivers the broadcast to the receiver the manifest names for it.
	 */
	private static void added(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertEquals(GmUserPackageChangedReceiver.class.getName(), receivers.get(0).activityInfo.name);
		new GmUserPackageChangedReceiver().onReceive(context, intent);
	}

	@Test
	public void newUserAppIsNotifiedUnlessSystemOrSwitchedOff() {
		ApplicationBase app = (ApplicationBase) RuntimeEnvironment.getApplication();
		// as the Application's onCreate does: the screen the notifications open
		app.registerLauncher(app, Activity.class, "App Manager", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		Packages.install("com.example.clock", "Clock", 3, ApplicationInfo.FLAG_SYSTEM);
		added(app, "com.example.clock");
		assertEquals(0, shadowOf(manager).size());

		Packages.install("com.example.notes", "Notes", 12, 0);
		added(app, "com.example.notes");
		assertEquals(1, shadowOf(manager).size());
		assertEquals(R.drawable.ic_stat_app, shadowOf(manager).getAllNotifications().get(0).getSmallIcon().getResId());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREFKEY_GMUTILS_SHOWNOTIFICATION", false).commit();
		Packages.install("com.example.weather", "Weather", 5, 0);
		added(app, "com.example.weather");
		assertEquals(1, shadowOf(manager).size());
	}
}
