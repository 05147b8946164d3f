/*
 * Robolectric tests of how an AppInfo2 picks a per-permission icon holder or a protection level.
 * The inputs are its flags, its app-ops, the system flags, its install location and its manifest.
 * Each test installs packages with Packages.install, loads a FirewallManager with Packages.load,
 * and then queries entries through findAppInfo. Icon holders are registered statically on
 * FirewallManager by ProtectionLevel ordinal, so getHolderFor is expected to return the very
 * holder object registered, which assertSame checks.
 */
package com.ixveto.android.strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;

import com.app.ops.PackageOps;
import com.framework.core.model.graphics.DrawableHolder;
import com.toolkit.android.pm.install.ExecMode;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PolicyIconTest {

	@Test
	public void permissionIconsFollowFlagsAndAppOps() {
		// The package requests CAMERA, but no PERMISSION_CAMERA flag is set yet, so the first
		// lookup expects the gray holder.
		Packages.install("com.example.camera", "Camera", 5, 0, "android.permission.CAMERA");
		FirewallManager manager = Packages.load();
		// Three distinct ColorDrawable holders make each expected result a separate object that
		// assertSame can tell apart.
		DrawableHolder camera = new DrawableHolder(new ColorDrawable(1));
		DrawableHolder gray = new DrawableHolder(new ColorDrawable(2));
		DrawableHolder blocked = new DrawableHolder(new ColorDrawable(3));
		FirewallManager.setResultHolder(ProtectionLevel.Camera.ordinal(), camera);
		FirewallManager.setResultHolder(ProtectionLevel.Camera_Gray.ordinal(), gray);
		FirewallManager.setResultHolder(ProtectionLevel.Camera_Blocked.ordinal(), blocked);

		AppInfo2 app = manager.findAppInfo("com.example.camera");
		assertSame(gray, app.getHolderFor(Permission.CanAccessCamera.ordinal()));
		// Setting the flag switches the expected holder from gray to the plain camera holder.
		app.setFlag(PackageFlag.PERMISSION_CAMERA, true);
		assertSame(camera, app.getHolderFor(Permission.CanAccessCamera.ordinal()));

		// the app-ops of the package deny the camera
		PackageOps ops = new PackageOps("com.example.camera");
		// The op is set to MODE_IGNORED while PERMISSION_CAMERA stays set, so the app-op alone
		// moves the result to the blocked holder.
		ops.setMode(AppOpsManager.OP_CAMERA, AppOpsManager.MODE_IGNORED);
		manager.applyGroupInfos(List.of(ops));
		assertSame(blocked, app.getHolderFor(Permission.CanAccessCamera.ordinal()));
	}

	@Test
	public void storageIconTellsSystemCategoryAndInstallLocation() {
		// Four packages cover four storage outcomes. FLAG_SYSTEM alone expects SystemUnknown, and
		// FLAG_SYSTEM with FLAG_UPDATED_SYSTEM_APP expects SystemUpgrade. FLAG_EXTERNAL_STORAGE
		// expects StoreInSD, and no flags with an internalOnly location expects StoreInPhone.
		Packages.install("com.example.system", "System", 3, ApplicationInfo.FLAG_SYSTEM);
		Packages.install("com.example.updated", "Updated", 3, ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
		Packages.install("com.example.onsd", "OnSd", 3, ApplicationInfo.FLAG_EXTERNAL_STORAGE);
		Packages.install("com.example.phone", "Phone", 3, 0);
		FirewallManager manager = Packages.load();
		// The classifier is registered on the loaded manager before any storage state is read, and
		// the isPackageTypeReady check below expects its work to be done.
		PackageClassifier.register(manager, null);
		manager.findAppInfo("com.example.phone").setInstallLocation(ExecMode.internalOnly);

		int storage = Permission.StoreInSDCard.ordinal();
		assertTrue(manager.findAppInfo("com.example.system").isPackageTypeReady());
		// resolveState returns a ProtectionLevel ordinal, so the expected values are compared as
		// ints.
		assertEquals(ProtectionLevel.SystemUnknown.ordinal(), manager.findAppInfo("com.example.system").resolveState(storage));
		assertEquals(ProtectionLevel.SystemUpgrade.ordinal(), manager.findAppInfo("com.example.updated").resolveState(storage));
		assertEquals(ProtectionLevel.StoreInSD.ordinal(), manager.findAppInfo("com.example.onsd").resolveState(storage));
		assertEquals(ProtectionLevel.StoreInPhone.ordinal(), manager.findAppInfo("com.example.phone").resolveState(storage));
	}

	@Test
	public void manifestOfAnInstalledPackageIsRead() {
		// No package is installed here. The lookup uses the test application's own package, whose
		// manifest Robolectric can provide.
		FirewallManager manager = Packages.load();
		AppInfo2 self = manager.findAppInfo(RuntimeEnvironment.getApplication().getPackageName());
		// applyPolicy(0) is expected to report true and leave the manifest read, with the install
		// location read as auto.
		assertTrue(self.applyPolicy(0));
		assertTrue(self.isManifestReady());
		assertEquals(ExecMode.auto, self.getInstallLocation());
	}
}
