/*
 * Round-trip tests of two XML formats kept under the BackupPaths folders. The first test exports
 * per-package settings with applyRuleByName and checks the file's text. It then clears the
 * in-memory settings and reads them back with applyRuleToPackage. The second test backs up one
 * package's info and APK with runOperation, parses the info file with PackageInfoXmlHandler, and
 * loads a fresh manager to see that the backup scan matches the installed version.
 */
package com.ixveto.android.strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;

import com.ixveto.android.appmanager.BackupPaths;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsXmlTest {

	@Test
	public void settingsExportedToXmlAreImportedBack() throws Exception {
		PackageInfo info = Packages.install("com.example.notes", "Notes", 12, 0);
		// A receiver is added to the already installed info, and the same info is installed again.
		// The manager then lists one receiver, which the export must write.
		ActivityInfo receiver = new ActivityInfo();
		receiver.packageName = "com.example.notes";
		receiver.name = "com.example.notes.BootReceiver";
		receiver.enabled = true;
		receiver.applicationInfo = info.applicationInfo;
		info.receivers = new ActivityInfo[] { receiver };
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		FirewallManager manager = Packages.load();
		// These two settings are what the import must restore. 2G/3G blocking stays off throughout
		// and is expected false after the import.
		manager.findAppInfo("com.example.notes").setDoNotKill(true);
		manager.findAppInfo("com.example.notes").setWifiBlocked(true);

		String path = BackupPaths.getSettingsPath() + "/gmappmgr.xml";
		assertTrue(manager.applyRuleByName(path, null));
		String xml = new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
		assertTrue(xml.contains("<gmsettings version=\"1\"><packageSettings"));
		// The export writes the installed version: versionCode 12 appears as vername "12.0" and
		// vercode "12".
		assertTrue(xml.contains("packagename=\"com.example.notes\" vername=\"12.0\" vercode=\"12\" favorite=\"true\""));
		assertTrue(xml.contains("<receiver receivername=\"com.example.notes.BootReceiver\" receiverenabled=\"true\" />"));

		AppInfo2 notes = manager.findAppInfo("com.example.notes");
		notes.setDoNotKill(false);
		notes.setWifiBlocked(false);
		// The database-update flag is cleared before the import, so the needsDatabaseUpdate
		// assertion shows that applyRuleToPackage set it.
		notes.setNeedUpdateDatabase(false);
		assertTrue(manager.applyRuleToPackage(path, null));
		assertTrue(notes.isDoNotKill());
		assertTrue(notes.isWifiBlocked());
		assertFalse(notes.is2G3GBlocked());
		assertTrue(notes.needsDatabaseUpdate());
	}

	@Test
	public void backupWritesPackageInfoXmlThatReadsBack() throws Exception {
		// A three-byte temp file is used as the package's APK, so the copied file has a known
		// content and size.
		File apk = File.createTempFile("base", ".apk");
		Files.write(apk.toPath(), new byte[] { 1, 2, 3 });
		Packages.install("com.example.notes", "Notes", 12, 0);
		FirewallManager manager = Packages.load();
		// Clearing earlier APK backups keeps files left by another test from satisfying the checks
		// below.
		BackupPaths.clearApkBackups();
		AppInfo2 notes = manager.findAppInfo("com.example.notes");
		notes.applyPolicy(1);
		notes.setSourceDir(apk.getPath());
		notes.setFlag(PackageFlag.PERMISSION_INTERNET, true);

		// 256 writes the package info, 512 copies the APK as well
		assertTrue(manager.runOperation(notes, 256 | 512, null));
		// Backup file names join the package name and version code. com.example.notes at code 12
		// gives com.example.notes-12.xml and com.example.notes-12.apk.
		File xml = new File(BackupPaths.getApkInfoPath(), "com.example.notes-12.xml");
		assertTrue(new File(BackupPaths.getApkPath(), "com.example.notes-12.apk").isFile());
		// The base directory's size must be above the APK's 3 bytes, so it counts more than the
		// copied APK alone.
		assertTrue(BackupPaths.getBaseDirectory().size > 3);

		// A blank AppInfo receives the parsed fields. Only PERMISSION_INTERNET was flagged before
		// the backup, so internet reads back true and camera false.
		AppInfo read = new AppInfo(null, 0);
		PackageInfoXmlHandler handler = new PackageInfoXmlHandler(RuntimeEnvironment.getApplication());
		handler.setPackageInfo(read);
		assertTrue(handler.loadFromFile(xml.getPath(), null));
		assertEquals("com.example.notes", read.getPackageName());
		assertEquals("Notes", read.getDisplayName());
		assertEquals(12, read.getVersionCode());
		assertTrue(read.hasInternetPermission());
		assertFalse(read.hasCameraPermission());

		// the next load's scan of the backup folders finds both files for the installed version
		FirewallManager next = Packages.load();
		assertTrue(next.findAppInfo("com.example.notes").isBackup());
		assertTrue(next.findAppInfo("com.example.notes").hasBackupApk());
	}
}
