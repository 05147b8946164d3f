/*
 * Test helper that registers made-up packages with Robolectric's shadow PackageManager, then
 * builds and loads a FirewallManager over what is installed. The tests that use it call install
 * for each package first and load afterwards, so the loaded manager sees those packages. install
 * returns the registered PackageInfo, so a caller can add fields to it and register it again.
 */
package com.ixveto.android.strings;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.a.d.a.image.ImageManager;
import com.ixveto.android.appmanager.BackupPaths;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Installs packages in Robolectric's PackageManager and makes the model over them.
 */
public final class Packages {

	/**
	 * Version fields derive from versionCode. For example, 12 gives versionName "12.0" and
	 * lastUpdateTime 12000. The source and data paths are built from the package name, and the
	 * permissions array is stored as given.
	 */
	public static PackageInfo install(String name, String label, int versionCode, int flags, String... permissions) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.versionCode = versionCode;
		info.versionName = versionCode + ".0";
		info.lastUpdateTime = 1000L * versionCode;
		info.requestedPermissions = permissions;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		info.applicationInfo.sourceDir = "/data/app/" + name + "/base.apk";
		info.applicationInfo.dataDir = "/data/data/" + name;
		// Registering through the shadow makes the package visible to this test environment's
		// PackageManager queries. The same object is returned, so later edits to it reach whatever
		// re-registers it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		return info;
	}

	/**
	 * The model over the installed packages, made as the application makes it and loaded as the
	 * start task loads it.
	 */
	static FirewallManager load() {
		Application app = RuntimeEnvironment.getApplication();
		FirewallManager manager = new FirewallManager(app, new ImageManager(app));
		// The manager gets the five backup folders from BackupPaths before loading, which is the
		// same folder set the backup tests write to and read back from.
		manager.setPaths(BackupPaths.getApkPath(), BackupPaths.getSysApkPath(), BackupPaths.getApkInfoPath(),
				BackupPaths.getAppDataPath(), BackupPaths.getAppExtDataPath());
		manager.loadAllPackages(false, () -> false);
		return manager;
	}
}
