/*
 * Each test starts from two user apps and one system app, all loaded into a FirewallManager.
 * applyPolicy(1) is called on each app so its display name is ready, and an AppListType1 is
 * registered with the manager and refreshed. A test changes the list's rule set, its sorter or the
 * manager's search text, and then reads the visible labels through names(). The install numbers 5,
 * 12 and 2 also set the last update times: InventoryTest shows 12 giving 12000.
 */
package com.ixveto.android.strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The filtered list (AppListType1) over the model: its rule set, sorter and search marks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppListTest {
	/**
	 * Both fields are rebuilt by setUp before every test, so no test sees another test's rule or
	 * sort changes.
	 */
	private FirewallManager manager;
	private AppListType1 list;

	@Before
	public void setUp() {
		Packages.install("com.example.camera", "Camera", 5, 0);
		Packages.install("com.example.notes", "notes", 12, 0);
		Packages.install("org.sample.clock", "Clock", 2, ApplicationInfo.FLAG_SYSTEM);
		manager = Packages.load();
		for (String name : new String[] { "com.example.camera", "com.example.notes", "org.sample.clock" }) {
			manager.findAppInfo(name).applyPolicy(1);
		}
		list = new AppListType1(manager);
		// The list is registered with the manager before its first refresh.
		manager.addList(list);
		list.refresh();
	}

	/**
	 * The labels the list shows, leaving out the test app's own package.
	 */
	private List<String> names() {
		List<String> names = new ArrayList<String>();
		// Iterates the list itself, in its current sorted order.
		for (Object item : list) {
			AppInfo app = (AppInfo) item;
			// The test app's own package can also appear in the list, so it is skipped to keep the
			// counts fixed at the three installed apps.
			if (!app.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				names.add(app.getDisplayName());
			}
		}
		return names;
	}

	@Test
	public void ruleSetDecidesWhatTheListShows() {
		// With the default rules all three apps are shown.
		assertEquals(3, names().size());
		// Switching off SystemPackage under StorageType drops Clock, the only app with
		// FLAG_SYSTEM.
		list.getSelectionState().onChanged(RuleKind.StorageType.ordinal(), PackageKind.SystemPackage.ordinal(), false);
		assertEquals(List.of("Camera", "notes"), names());
	}

	@Test
	public void sorterOrdersByEachSortOrder() {
		AppSorter sorter = list.getItemState();
		// The sort order takes effect only at the next refresh, so each setSortOrder below is
		// followed by list.refresh().
		sorter.setSortOrder(SortOrder.ByNameAsc.ordinal());
		list.refresh();
		assertEquals(List.of("Camera", "Clock", "notes"), names());
		sorter.setSortOrder(SortOrder.ByPackageNameDsc.ordinal());
		list.refresh();
		// Descending package names: org.sample.clock, then com.example.notes, then
		// com.example.camera.
		assertEquals(List.of("Clock", "notes", "Camera"), names());
		sorter.setSortOrder(SortOrder.ByLastUpdateTimeDsc.ordinal());
		list.refresh();
		// Descending update times are 12000 for notes, 5000 for Camera and 2000 for Clock.
		assertEquals(List.of("notes", "Camera", "Clock"), names());
		sorter.setSortOrder(SortOrder.BySystemLevelAsc.ordinal());
		list.refresh();
		// Only Clock's last place is checked; the order of the two user apps is left open.
		assertEquals("Clock", names().get(2));
		// Every sort order must keep all three apps, with none dropped and none repeated.
		for (SortOrder order : SortOrder.values()) {
			sorter.setSortOrder(order.ordinal());
			list.refresh();
			assertEquals(order.name(), 3, names().size());
		}
	}

	@Test
	public void searchTextKeepsMatchingLabelsAndPackageNames() {
		// Sets the MatchSearchText rule before any search text is given to the manager.
		list.getSelectionState().onChanged(RuleKind.MatchSearchText.ordinal(), VisibleToggle.No.ordinal(), false);
		// "NOTE" keeps only "notes", so the match ignores case.
		manager.notifyPackageChanged("NOTE", false, null);
		list.refresh();
		assertEquals(List.of("notes"), names());
		// "org.sample" appears only in Clock's package name, so the search also matches package
		// names.
		manager.notifyPackageChanged("org.sample", true, null);
		list.refresh();
		assertEquals(List.of("Clock"), names());
		// An empty search text shows all three apps again.
		manager.notifyPackageChanged("", false, null);
		list.refresh();
		assertEquals(3, names().size());
	}

	@Test
	public void cameraFilterKeepsAppsWithTheCameraPermission() {
		manager.findAppInfo("com.example.camera").setFlag(PackageFlag.PERMISSION_CAMERA, true);
		// Only Camera has the camera permission flag, so only Camera passes the CanAccessCamera
		// rule.
		list.getSelectionState().onChanged(RuleKind.CanAccessCamera.ordinal(), BackupState.No.ordinal(), false);
		assertEquals(List.of("Camera"), names());
	}

	@Test
	public void serviceFilterKeepsAppsRunningAService() {
		// Only notes is marked as running a service.
		manager.findAppInfo("com.example.notes").markService();
		AppRuleSet rules = list.getSelectionState();
		// Activity, Receiver and DataProvider are switched off under AppSvrType, which leaves only
		// apps with a service.
		rules.onChanged(RuleKind.AppSvrType.ordinal(), ComponentType.Activity.ordinal(), false);
		rules.onChanged(RuleKind.AppSvrType.ordinal(), ComponentType.Receiver.ordinal(), false);
		rules.onChanged(RuleKind.AppSvrType.ordinal(), ComponentType.DataProvider.ordinal(), false);
		assertEquals(List.of("notes"), names());
	}

	@Test
	public void movableFilterEndsForAppsOnThePhone() {
		manager.findAppInfo("com.example.notes").setStoredOnSdCard(true);
		assertTrue(manager.findAppInfo("com.example.camera").canMoveToSdCard());
		AppRuleSet rules = list.getSelectionState();
		rules.updateSubType(PackageSubType.UserPackageSubType, InstallLocation.SDCard.ordinal());
		rules.updateSubType(PackageSubType.UserPackageSubType, InstallLocation.PhoneOnly.ordinal());
		rules.onChanged(RuleKind.StorageType.ordinal(), PackageKind.SystemPackage.ordinal(), false);
		// Only Camera remains: notes is already stored on the SD card and Clock is a system
		// package, which the StorageType change removes.
		assertEquals(List.of("Camera"), names());
	}
}
