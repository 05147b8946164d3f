/*
 * Blocks two of three apps on mobile data and saves the firewall settings. The test then checks
 * the chain files written under a temporary device root, and the per-app flags that loadSettings
 * reads back. The temporary folder gets a "system" symlink to stubs/device/system, and the
 * device.root property points at the folder. tearDown clears the property so later tests do not
 * see it.
 */
package com.ixveto.android.strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.app.core.module.firewall.WallConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The device's root shell and iptables are the stand-in in stubs/device, reached through device.root.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirewallRulesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void tearDown() {
		// Runs even when a test fails, so the property is always removed.
		System.clearProperty("device.root");
	}

	private static void install(Application app, String name, int uid) {
		// Packages.install gives the app the INTERNET permission. The package is then installed
		// again with a fixed uid, so the rules can name it by uid (10050 to 10052).
		PackageInfo info = Packages.install(name, name, 1, 0, "android.permission.INTERNET");
		info.applicationInfo.uid = uid;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void wifiOnlyRulesReachTheDeviceAndAreStored() throws Exception {
		File root = folder.getRoot();
		// Creating the symlink needs a file system that supports symbolic links, or the test fails
		// with an exception here.
		Files.createSymbolicLink(new File(root, "system").toPath(), new File("stubs/device/system").getAbsoluteFile().toPath());
		System.setProperty("device.root", root.getPath());
		Application app = RuntimeEnvironment.getApplication();
		install(app, "com.example.one", 10050);
		install(app, "com.example.two", 10051);
		install(app, "com.example.three", 10052);

		FirewallManager manager = Packages.load();
		for (String name : new String[] { "com.example.one", "com.example.two" }) {
			// Only one and two are blocked on mobile data; three keeps the defaults.
			manager.findAppInfo(name).set2G3GBlocked(true);
		}
		assertTrue(manager.saveSettings(app, true, true, false, false));

		// The device's mobile chain sends the two apps to the block chain and lets the rest through;
		// Wi-Fi stays open.
		List<String> mobile = Files.readAllLines(new File(root, "iptables/gmiwall-xg").toPath());
		// The mobile chain holds three lines: one jump to gmiwall-blk for each blocked uid, then
		// RETURN last.
		assertEquals(3, mobile.size());
		assertTrue(mobile.contains("-m owner --uid-owner 10050 -j gmiwall-blk"));
		assertTrue(mobile.contains("-m owner --uid-owner 10051 -j gmiwall-blk"));
		assertEquals("-j RETURN", mobile.get(2));
		// The Wi-Fi chain has no per-app lines, only RETURN.
		assertEquals(Arrays.asList("-j RETURN"), Files.readAllLines(new File(root, "iptables/gmiwall-wf").toPath()));

		// The rules are stored in fwalldata.
		WallConfig stored = FirewallManager.loadSettings(app, true, true);
		// A mobile-data block is stored as xg disabled, while wf stays enabled for the same app.
		assertFalse(stored.findEntryByName("com.example.one").isXgEnabled());
		assertTrue(stored.findEntryByName("com.example.one").isWfEnabled());
		assertTrue(stored.findEntryByName("com.example.three").isXgEnabled());
	}
}
