/*
 * Tests that per-app settings changed on one FirewallManager load are seen by a later load. It
 * also tests that receiver-action rows are read back only for the package and version asked for.
 */
package com.ixveto.android.strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageDatabaseTest {

	@Test
	public void settingsSavedByOneRunAreReadByTheNext() {
		Packages.install("com.example.notes", "Notes", 12, 0);
		Packages.install("com.example.camera", "Camera", 5, 0);
		FirewallManager first = Packages.load();
		AppInfo2 notes = first.findAppInfo("com.example.notes");
		// applyPolicy(1) loads the label, which the second load then gets back from storage.
		notes.applyPolicy(1);
		notes.setDoNotKill(true);
		notes.set2G3GBlocked(true);
		// The entry is marked for a database update before refreshAll, which is the step after
		// which the next load sees the settings.
		notes.setNeedUpdateDatabase(true);
		first.refreshAll(null);

		FirewallManager second = Packages.load();
		AppInfo2 again = second.findAppInfo("com.example.notes");
		assertTrue(again.isDoNotKill());
		assertTrue(again.is2G3GBlocked());
		// Wi-Fi was never blocked, so it comes back false.
		assertFalse(again.isWifiBlocked());
		// the label comes back from the w_pkg row, without asking the package manager
		assertTrue(again.isPackageLabelReady());
		assertEquals("Notes", again.getLabel());
		// Camera was never changed, so it keeps its default settings.
		assertFalse(second.findAppInfo("com.example.camera").isDoNotKill());
	}

	@Test
	public void receiverActionsAreReadBackByPackageAndVersion() {
		PackageDatabase database = new PackageDatabase(RuntimeEnvironment.getApplication());
		PackageSettings row = new PackageSettings();
		row.setName("com.example.notes");
		row.setLevel(12);
		row.setTitle("com.example.notes.BootReceiver");
		row.setDescription("android.intent.action.BOOT_COMPLETED");
		row.setEnabled(true);
		assertTrue(database.saveRcvAct(row));
		row.setLevel(13);
		// The same row is saved again under version 13, so two rows now exist for the package.
		assertTrue(database.saveRcvAct(row));

		final List<String> read = new ArrayList<String>();
		// Asking for version 12 returns only the version 12 row, in the form "title level
		// enabled".
		database.loadRcvActs("com.example.notes", 12, settings -> read.add(settings.getTitle() + " " + settings.getLevel() + " " + settings.isEnabled()));
		assertEquals(List.of("com.example.notes.BootReceiver 12 true"), read);
		database.release();
	}
}
