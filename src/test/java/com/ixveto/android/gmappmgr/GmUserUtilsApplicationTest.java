/*
 * Tests the manifest's Application class: onCreate must finish with its managers in place, and a
 * package-added broadcast must post a notification for a user app but not for a system app.
 * addPackage installs a made-up package into Robolectric's package manager. It then builds each
 * receiver the manifest declares for ACTION_PACKAGE_ADDED and calls it directly. Finally it drains
 * the main looper so that work the receiver posted runs before the posted notifications are
 * collected.
 */
package com.ixveto.android.gmappmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.ixveto.android.strings.FirewallManager;
import com.ixveto.android.strings.ProtectionLevel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GmUserUtilsApplicationTest {

	/**
	 * flags picks the kind of app: 0 gives a user app and ApplicationInfo.FLAG_SYSTEM gives a
	 * system app. The uid 10123 is the same value the broadcast carries in EXTRA_UID.
	 */
	private static List<Notification> addPackage(Application app, String name, int flags) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.flags = flags;
		info.applicationInfo.uid = 10123;
		info.applicationInfo.sourceDir = "/data/app/" + name + "/base.apk";
		shadowOf(app.getPackageManager()).installPackage(info);

		// The data is a "package:<name>" URI, in the form a real package-added broadcast carries.
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", name, null));
		added.putExtra(Intent.EXTRA_UID, 10123);
		// Robolectric gives manifest receivers no data filter: deliver to those the manifest declares.
		for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(added, 0)) {
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, added);
		}
		// Without idling, anything the receiver posted to the main thread would still be queued
		// when the notifications are read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void onCreateRunsToItsEnd() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof GmUserUtilsApplication);
		GmUserUtilsApplication main = (GmUserUtilsApplication) app;
		assertNotNull(main.getAdManager());
		assertNotNull(main.getAppManager());
		// A result holder found for the Backup_Lock ordinal shows that onCreate got past its setup
		// of FirewallManager.
		assertNotNull(FirewallManager.findResultHolder(ProtectionLevel.Backup_Lock.ordinal()));
	}

	@Test
	public void newUserAppIsNotified() throws Exception {
		List<Notification> shown = addPackage(RuntimeEnvironment.getApplication(), "com.example.notes", 0);
		// Exactly one notification for the single user app added in this test.
		assertEquals(1, shown.size());
		assertEquals(0x7f020013, shown.get(0).getSmallIcon().getResId());
	}

	@Test
	public void newSystemAppIsNotNotified() throws Exception {
		List<Notification> shown = addPackage(RuntimeEnvironment.getApplication(), "com.android.example", ApplicationInfo.FLAG_SYSTEM);
		// A package flagged FLAG_SYSTEM produces no notification.
		assertEquals(0, shown.size());
	}
}
