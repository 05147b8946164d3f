/*
 * Loads one user package and one system, persistent package that has been disabled, then checks
 * the AppInfo2 values the manager derives. These are the version code, the installer string, the
 * last update time, the system and disabled flags, and the running process. A package that is not
 * installed gives null.
 */
package com.ixveto.android.strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InventoryTest {

	@Test
	public void installedPackagesBecomeAppInfo2Entries() {
		Packages.install("com.example.notes", "Notes", 12, 0);
		Packages.install("com.example.system", "System", 3, ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_PERSISTENT);
		// Disabling the app in the package manager is what makes isPackageDisabled true below.
		RuntimeEnvironment.getApplication().getPackageManager().setApplicationEnabledSetting("com.example.system",
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);

		FirewallManager manager = Packages.load();

		AppInfo2 notes = manager.findAppInfo("com.example.notes");
		assertEquals(12, notes.getVersionCode());
		// For version 12 the entry reports "12.0" as its installer and 12000 as its last update
		// time.
		assertEquals("12.0", notes.getInstaller());
		assertEquals(12000L, notes.getLastUpdateTime());
		assertFalse(notes.isSystemPackage());
		assertFalse(notes.isPackageDisabled());
		assertTrue(notes.getRunningProcess() != null);

		AppInfo2 system = manager.findAppInfo("com.example.system");
		assertTrue(system.isSystemPackage());
		assertTrue(system.isPackageDisabled());
		assertNull(manager.findAppInfo("com.example.absent"));

		// the label comes with the entry's details
		assertTrue(notes.applyPolicy(1));
		assertEquals("Notes", notes.getDisplayName());
	}
}
