/*
 * Drives the app-manager main screen under Robolectric to check settings export and import,
 * per-app firewall rules, their reapplication at boot, and the paid gate in front of these
 * features. Each test installs packages with running processes, starts the screen and waits for
 * its first refresh, marks billing paid through a static field, then works the dialogs by clicking
 * rows and positive buttons. A temporary folder serves as the device root: setUp links its system
 * directory and publishes its path in device.root, and the tests read commands.log and the
 * iptables chain files written under it. tearDown clears both the property and the paid field.
 */
package com.ixveto.android.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.core.module.firewall.WallConfig;
import com.ixveto.android.gmappmgr.GmUserAppMgr;
import com.ixveto.android.strings.AppInfo2;
import com.ixveto.android.strings.PackageFlag;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

// Export/import of settings and the firewall, from the main screen; the device's root shell and
// iptables are the stand-in in stubs/device, reached through device.root.
@RunWith(RobolectricTestRunner.class)
public class ExportFirewallTest {
	/**
	 * JUnit makes a fresh folder per test and deletes it afterwards, so chain files and command
	 * logs from one test never reach the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Kept so tests can find commands.log and iptables/<chain> under the same folder the code
	 * writes to.
	 */
	private File root;

	@Before
	public void setUp() throws Exception {
		root = folder.getRoot();
		// The target is made absolute because a relative symlink target resolves against the
		// link's own directory inside the temp folder.
		// withoutIptablesOnTheDeviceTheFirewallStaysShut deletes this link to make the system tree
		// vanish.
		Files.createSymbolicLink(new File(root, "system").toPath(), new File("stubs/device/system").getAbsoluteFile().toPath());
		// Set before any activity is built, since every test starts the screen after setUp.
		System.setProperty("device.root", root.getPath());
	}

	@After
	public void tearDown() throws Exception {
		System.clearProperty("device.root");
		// servicePaid is static and outlives the test instance, so it is reset here; otherwise a
		// later unpaid test could see a paid state left behind.
		servicePaid(false);
	}

	// Installed and running (the main screen lists running apps), with INTERNET: the manifest parse
	// that would find it reads hidden tag names, so the test gives the flag after the load.
	private static void install(String... names) {
		Application app = RuntimeEnvironment.getApplication();
		List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
		for (int i = 0; i < names.length; i++) {
			PackageInfo info = new PackageInfo();
			info.packageName = names[i];
			info.versionCode = 3;
			info.versionName = "3.0";
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = names[i];
			info.applicationInfo.nonLocalizedLabel = names[i];
			// Name i gets uid 10050 + i and pid 2000 + i, so the first name has uid 10050 and the
			// second 10051; the iptables assertions below depend on exactly these uids.
			info.applicationInfo.uid = 10050 + i;
			info.applicationInfo.sourceDir = "/data/app/" + names[i] + "/base.apk";
			shadowOf(app.getPackageManager()).installPackage(info);
			ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(names[i], 2000 + i, new String[] { names[i] });
			process.uid = 10050 + i;
			processes.add(process);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
	}

	private static void idle() {
		// Advances the main looper's clock by one second and runs every task that comes due,
		// including delayed posts within that second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Order matters: idle so startup posts run, join refreshTask so the list is loaded, idle again
	 * so its posted results land; only then does findAppInfo return entries, which is why the
	 * INTERNET flags are set last.
	 */
	private static AppManagerActivity start(String... internetApps) throws Exception {
		AppManagerActivity activity = Robolectric.buildActivity(GmUserAppMgr.class).setup().get();
		idle();
		activity.refreshTask.join();
		idle();
		for (String name : internetApps) {
			activity.appDataModel.findAppInfo(name).setFlag(PackageFlag.PERMISSION_INTERNET, true);
		}
		return activity;
	}

	private static void servicePaid(boolean paid) throws Exception {
		// The field is static, so set takes null as the target; setAccessible is needed because it
		// is private.
		java.lang.reflect.Field field = com.example.playlist.BillingController.class.getDeclaredField("servicePaid");
		field.setAccessible(true);
		field.set(null, paid);
	}

	// The billing service sells the app (only test code can make the stand-in say so).
	private static void pay(AppManagerActivity activity) throws Exception {
		servicePaid(true);
		// Pays with the first offered payment; the idle lets the purchase callbacks posted to the
		// main thread run.
		com.example.playlist.BillingController billing = ((com.appframe.app.ApplicationBase) activity.getApplication()).getModuleHost().getBilling();
		billing.startPayment(activity, billing.getPayments().get(0));
		idle();
	}

	/**
	 * Depth-first, parent before children, collecting every match into all; returns the first
	 * match in that order or null when none. Callers pass a fresh list each time because matches
	 * are appended.
	 */
	private static <T extends View> T find(View view, Class<T> type, List<T> all) {
		if (type.isInstance(view)) {
			all.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), type, all);
			}
		}
		return all.isEmpty() ? null : all.get(0);
	}

	// Clicks a row of the list dialog on top.
	private static void clickRow(int position) {
		ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, new ArrayList<>());
		// No row view is passed; the position doubles as the id.
		list.performItemClick(null, position, position);
		idle();
	}

	// Clicks the row (or grid cell) of the dialog on top that shows this text.
	private static void clickRow(String text) {
		// AbsListView covers both a ListView and a grid. Each row is built fresh with a null
		// convertView and only its first TextView in preorder is compared; an AssertionError
		// follows when no row matches.
		AbsListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AbsListView.class, new ArrayList<>());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView label = find(list.getAdapter().getView(i, null, list), TextView.class, new ArrayList<>());
			if (label != null && text.equals(label.getText().toString())) {
				list.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	// The help text opens the grid of further actions; its "app settings" cell the backup dialog.
	private static void openSettingsBackup(AppManagerActivity activity) {
		activity.findViewById(R.id.helpText).performClick();
		idle();
		// The cell is found by its displayed string, so this holds only while that resource
		// matches the grid's label, wherever the cell sits.
		clickRow(activity.getString(2131100139));
	}

	private static void ok() {
		// Clicks the positive button of the most recently created alert dialog and lets the
		// resulting work run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static String message() {
		// Returns the text of the first TextView, in preorder, of the latest dialog's decor view.
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, new ArrayList<>()).getText().toString();
	}

	@Test
	public void exportedSettingsComeBackOnImport() throws Exception {
		install("com.example.one", "com.example.two");
		AppManagerActivity activity = start();
		pay(activity);
		AppInfo2 one = activity.appDataModel.findAppInfo("com.example.one");
		AppInfo2 two = activity.appDataModel.findAppInfo("com.example.two");
		one.setDoNotKill(true);
		one.setWifiBlocked(true);
		two.setPackageDisabled(true);
		AppPolicyManager.setPreferenceFlag(activity, true);

		openSettingsBackup(activity);
		// Row positions come from the enum's declaration order, so the dialog's rows must follow
		// SettingsBackupAction.
		clickRow(SettingsBackupAction.BACKUP_SETTINGS.ordinal());
		ok();
		// The export runs on scanTask; joining it and then idling lets its result dialog be posted
		// and shown.
		activity.scanTask.join();
		idle();
		assertEquals(activity.getString(2131100142), message());
		// the wait dialog named the apps as they were written
		ProgressDialog wait = null;
		// Keeps the last ProgressDialog among all dialogs shown so far in this test.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			wait = dialog instanceof ProgressDialog ? (ProgressDialog) dialog : wait;
		}
		// Expected form: the prefix string, a newline, then a package name; every installed
		// package here starts with "com.".
		assertTrue(shadowOf(wait).getMessage().toString().startsWith(activity.getString(2131100146) + "\ncom."));
		String xml = new String(Files.readAllBytes(new File(BackupPaths.getSettingsPath(), "gmappmgr.xml").toPath()), "UTF-8");
		assertTrue(xml.contains("packagename=\"com.example.one\""));

		// Everything is reverted so the values checked after import can only have come from the
		// file.
		one.setDoNotKill(false);
		one.setWifiBlocked(false);
		two.setPackageDisabled(false);
		AppPolicyManager.setPreferenceFlag(activity, false);
		openSettingsBackup(activity);
		clickRow(SettingsBackupAction.RESTORE_SETTINGS.ordinal());
		ok();
		// The import runs on sortTask, joined before its result message is read.
		activity.sortTask.join();
		idle();
		assertEquals(activity.getString(2131100144), message());
		assertTrue(one.isDoNotKill());
		assertTrue(one.isWifiBlocked());
		// com.example.two was never marked do-not-kill before export, so the import must not set
		// it.
		assertFalse(two.isDoNotKill());
		assertTrue(two.isPackageDisabled());
		// Restoring the disabled state is done through a shell command, recorded in commands.log
		// under root.
		assertTrue(Files.readAllLines(new File(root, "commands.log").toPath()).contains("pm disable com.example.two"));
		// the new-app notification switch is not the file's force-kill flag
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("PREFKEY_GMUTILS_SHOWNOTIFICATION", true));
		// the firewall flag comes back too, and the imported rules go to the device
		assertTrue(AppPolicyManager.isPhoneFlagSet(activity));
		// Only com.example.one (uid 10050) had Wi-Fi blocked, so the Wi-Fi chain holds that one
		// rule followed by the closing RETURN.
		assertEquals(List.of("-m owner --uid-owner 10050 -j gmiwall-blk", "-j RETURN"), Files.readAllLines(new File(root, "iptables/gmiwall-wf").toPath()));
	}

	@Test
	public void wifiOnlyForTwoAppsReachesTheDevice() throws Exception {
		install("com.example.one", "com.example.two", "com.example.three");
		AppManagerActivity activity = start("com.example.one", "com.example.two");
		pay(activity);
		// Select all: the firewall takes the two that use the network.
		shadowOf(activity).clickMenuItem(MenuAction.SelectAll.ordinal() + 1);
		idle();

		activity.menuController.showSelectDialog();
		// The title is formatted with 2: of the three selected apps, only the two given INTERNET
		// are counted.
		clickRow(String.format(activity.getString(R.string.firewall_config_title), 2));
		ok();
		clickRow("Wi-Fi only");
		// The firewall change runs on forceKillTask; joined before the result message is read.
		activity.forceKillTask.join();
		idle();
		assertEquals(activity.getString(2131100185), message());

		// The mobile chain sends the two apps to the block chain; Wi-Fi stays open.
		List<String> mobile = Files.readAllLines(new File(root, "iptables/gmiwall-xg").toPath());
		// Two uid rules in any order, then RETURN as the third and last line.
		assertEquals(3, mobile.size());
		assertTrue(mobile.contains("-m owner --uid-owner 10050 -j gmiwall-blk"));
		assertTrue(mobile.contains("-m owner --uid-owner 10051 -j gmiwall-blk"));
		assertEquals("-j RETURN", mobile.get(2));
		assertEquals(List.of("-j RETURN"), Files.readAllLines(new File(root, "iptables/gmiwall-wf").toPath()));
		// and are stored in fwalldata
		WallConfig stored = new WallConfig();
		// The empty default means a missing key loads nothing, and the enabled check below would
		// then fail.
		stored.load(PreferenceManager.getDefaultSharedPreferences(activity).getString("fwalldata", ""));
		assertTrue(stored.isFirewallEnabled());
		assertFalse(stored.findEntryByName("com.example.two").isXgEnabled());
		assertTrue(stored.findEntryByName("com.example.two").isWfEnabled());
		// com.example.three has no INTERNET flag, so its stored entry keeps mobile data enabled.
		assertTrue(stored.findEntryByName("com.example.three").isXgEnabled());
	}

	@Test
	public void importWithoutAnExportedFileSaysSo() throws Exception {
		install("com.example.one");
		AppManagerActivity activity = start();
		pay(activity);
		openSettingsBackup(activity);
		clickRow(SettingsBackupAction.RESTORE_SETTINGS.ordinal());
		// With no exported file the restore row answers at once with a message.
		assertEquals(activity.getString(2131100148), message());
		// No import task was started, so sortTask was never assigned.
		assertEquals(null, activity.sortTask);
	}

	// Wi-Fi only for one app from its row menu (long tap), as a user sets it.
	private static AppManagerActivity wifiOnlyFromRowMenu(String name) throws Exception {
		install("com.example.one", "com.example.two");
		AppManagerActivity activity = start("com.example.one", "com.example.two");
		pay(activity);
		// The row index is the app's position in appDataStore; it serves as both position and id
		// below.
		int row = activity.appDataStore.indexOf(activity.appDataModel.findAppInfo(name));
		// The long-tap listener is called directly with no row view, as the list would call it.
		activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, null, row, row);
		idle();
		// Picks the row by its displayed string, then confirms and chooses the Wi-Fi-only option.
		clickRow(activity.getString(2131100179));
		ok();
		clickRow("Wi-Fi only");
		activity.forceKillTask.join();
		idle();
		return activity;
	}

	@Test
	public void wifiOnlyForOneAppFromItsRowMenu() throws Exception {
		AppManagerActivity activity = wifiOnlyFromRowMenu("com.example.two");
		assertEquals(activity.getString(2131100185), message());
		assertEquals(List.of("-m owner --uid-owner 10051 -j gmiwall-blk", "-j RETURN"), Files.readAllLines(new File(root, "iptables/gmiwall-xg").toPath()));
		assertTrue(AppPolicyManager.isPhoneFlagSet(activity));
	}

	@Test
	public void storedRulesAreAppliedAgainAtBoot() throws Exception {
		// com.example.one has uid 10050, the uid expected back in the mobile chain after boot.
		wifiOnlyFromRowMenu("com.example.one");
		File mobile = new File(root, "iptables/gmiwall-xg");
		// a reboot leaves the device without the rules
		Files.delete(mobile.toPath());
		// The boot broadcast goes through the application, as the system would deliver it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		// The receiver starts StartupRefreshTask threads the test holds no reference to, so they
		// are found among all live threads and joined.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof StartupRefreshTask) {
				thread.join();
			}
		}
		assertEquals(List.of("-m owner --uid-owner 10050 -j gmiwall-blk", "-j RETURN"), Files.readAllLines(mobile.toPath()));
	}

	@Test
	public void firstStartAfterReinstallOffersTheExportedSettings() throws Exception {
		install("com.example.one");
		AppManagerActivity first = start();
		pay(first);
		AppInfo2 one = first.appDataModel.findAppInfo("com.example.one");
		// Marked before export and cleared after it, so a true value later can only come from the
		// file.
		one.setForceKill(true);
		openSettingsBackup(first);
		clickRow(SettingsBackupAction.BACKUP_SETTINGS.ordinal());
		ok();
		first.scanTask.join();
		one.setForceKill(false);

		// a new install: the app's own data is gone, the exported file on the card stays
		PreferenceManager.getDefaultSharedPreferences(first).edit().clear().commit();
		AppManagerActivity next = start();
		// The new screen's first start offers the import in an alert; ok() accepts it.
		assertEquals(next.getString(2131100207), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ok();
		// Accepting runs the import on sortTask, joined before the flag is checked.
		next.sortTask.join();
		idle();
		assertTrue(one.isForceKill());
	}

	@Test
	public void unpaidGetsNeitherFirewallNorSettingsBackup() throws Exception {
		install("com.example.one");
		AppManagerActivity activity = start("com.example.one");
		// No pay() call here, so every gated entry below must refuse.
		shadowOf(activity).clickMenuItem(MenuAction.SelectAll.ordinal() + 1);
		idle();
		activity.menuController.showSelectDialog();
		clickRow(String.format(activity.getString(R.string.firewall_config_title), 1));
		assertEquals(activity.getString(R.string.text_feature_unavailable), message());
		activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, null, 0, 0);
		idle();
		clickRow(activity.getString(2131100179));
		assertEquals(activity.getString(R.string.text_feature_unavailable), message());
		openSettingsBackup(activity);
		assertEquals(activity.getString(R.string.text_feature_unavailable), message());
		assertFalse(AppPolicyManager.isPhoneFlagSet(activity));
		// No firewall rule was applied, so no iptables directory was created under root.
		assertFalse(new File(root, "iptables").exists());
	}

	@Test
	public void withoutIptablesOnTheDeviceTheFirewallStaysShut() throws Exception {
		// Removing the link leaves root without a system tree, so the shell lookup fails.
		Files.delete(new File(root, "system").toPath());
		install("com.example.one");
		AppManagerActivity activity = start("com.example.one");
		pay(activity);
		shadowOf(activity).clickMenuItem(MenuAction.SelectAll.ordinal() + 1);
		idle();
		activity.menuController.showSelectDialog();
		clickRow(String.format(activity.getString(R.string.firewall_config_title), 1));
		// The missing-shell message is shown instead of the firewall dialog, and no firewall flag
		// is set.
		assertEquals(activity.getString(R.string.error_shell_missing_tip), message());
		assertFalse(AppPolicyManager.isPhoneFlagSet(activity));
	}
}
