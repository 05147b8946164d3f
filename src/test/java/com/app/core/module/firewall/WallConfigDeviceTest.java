package com.app.core.module.firewall;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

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
@Config(application = android.app.Application.class)
public class WallConfigDeviceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void tearDown() {
		System.clearProperty("device.root");
	}

	@Test
	public void wifiOnlyAppsLoseMobileData() throws Exception {
		File root = folder.getRoot();
		Files.createSymbolicLink(new File(root, "system").toPath(), new File("stubs/device/system").getAbsoluteFile().toPath());
		System.setProperty("device.root", root.getPath());

		WallConfig config = new WallConfig();
		config.setFirewallEnabled(true);
		// Two apps on Wi-Fi only, a third one unrestricted.
		for (int uid : new int[] { 10050, 10051, 10052 }) {
			RuleEntry entry = new RuleEntry();
			entry.setRuleName("com.example." + uid);
			entry.setRuleId(uid);
			entry.setXgEnabled(uid == 10052);
			entry.setWfEnabled(true);
			config.getEntries().add(entry);
		}
		config.applyRules(RuntimeEnvironment.getApplication());

		assertEquals(Arrays.asList("-j gmiwall"), chain(root, "OUTPUT"));
		assertEquals(Arrays.asList("-m owner --uid-owner 10050 -j gmiwall-blk", "-m owner --uid-owner 10051 -j gmiwall-blk", "-j RETURN"),
				chain(root, "gmiwall-xg"));
		assertEquals(Arrays.asList("-j RETURN"), chain(root, "gmiwall-wf"));
	}

	private static java.util.List<String> chain(File root, String name) throws Exception {
		return Files.readAllLines(new File(root, "iptables/" + name).toPath());
	}
}
