/*
 * Opens the settings screen from the main screen's menu and drives its checkbox and list
 * preferences through the screen's own change listener. It checks the effects elsewhere: whether
 * the main screen may move apps, where backups go, that paid-only features stay off when unpaid,
 * and the firewall rules written under the device root. Root commands reach the shell in a
 * temporary device tree named by the device.root property. tearDown destroys the main activity,
 * clears that property and resets the BackupPaths base path. Two tests open a private settings
 * screen from the main screen's info row instead.
 */
package com.ixveto.android.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.playlist.BillingController;
import com.ixveto.android.gmappmgr.GmUserAppMgr;
import com.ixveto.android.gmappmgr.GmUserAppMgrPref;
import com.ixveto.android.strings.FirewallManager;
import com.ixveto.android.ui.DisplayOption;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

// Root actions reach the device's shell stand-in (stubs/device) through device.root.
@RunWith(RobolectricTestRunner.class)
public class App2SdPreferencesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Set by openSettings or openPrivateSettings; tearDown calls destroy() on mainScreen, so each
	 * test must open one of them or tearDown throws NullPointerException.
	 */
	private AppManagerActivity main;
	private ActivityController<GmUserAppMgr> mainScreen;

	// The main screen's tasks stop with it.
	@After
	public void tearDown() {
		mainScreen.destroy();
		System.clearProperty("device.root");
		BackupPaths.setBasePath(null);
	}

	private GmUserAppMgrPref openSettings() {
		mainScreen = Robolectric.buildActivity(GmUserAppMgr.class).setup();
		main = mainScreen.get();
		// Menu item ids are the MenuAction ordinal plus one, so Settings is selected by that
		// arithmetic rather than a resource id.
		main.onOptionsItemSelected(new RoboMenuItem(MenuAction.Settings.ordinal() + 1));
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(GmUserAppMgrPref.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(GmUserAppMgrPref.class, started).setup().get();
	}

	private static CheckBoxPreference box(GmUserAppMgrPref pref, int key) {
		// Preference keys are string resources, so the key text is fetched first; the result is
		// null when the screen has no preference under that key.
		return (CheckBoxPreference) pref.findPreference(pref.getString(key));
	}

	// As a tap on the box: the screen's listener decides, then the box takes the value.
	private static void tap(GmUserAppMgrPref pref, int key) {
		CheckBoxPreference box = box(pref, key);
		// setChecked runs only when the listener accepts, which lets the paid-feature checks see a
		// refused box stay unchecked.
		boolean checked = !box.isChecked();
		if (pref.onPreferenceChange(box, checked)) {
			box.setChecked(checked);
		}
	}

	private static void choose(GmUserAppMgrPref pref, String level) {
		ListPreference list = (ListPreference) pref.findPreference(pref.getString(R.string.key_selected_level));
		// level is the list entry value as a string, for example "3" in the firewall test.
		if (pref.onPreferenceChange(list, level)) {
			list.setValue(level);
		}
	}

	private static String shownText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns only the first TextView in depth-first order, so the result depends on the
		// dialog's view order; null when no dialog has been shown.
		return dialog == null ? null : text(dialog.getWindow().getDecorView());
	}

	private static String text(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String text = text(((ViewGroup) view).getChildAt(i));
				if (text != null) {
					return text;
				}
			}
		}
		return null;
	}

	private static void setPaid() throws Exception {
		Object billing = ((AppMainApplication) RuntimeEnvironment.getApplication()).getModuleHost().getBilling();
		// The private instance field purchased is set on the application's billing object, reached
		// through the module host, so this paid state belongs to that object only.
		Field purchased = BillingController.class.getDeclaredField("purchased");
		purchased.setAccessible(true);
		purchased.setBoolean(billing, true);
	}

	private File deviceRoot() throws Exception {
		// newFolder throws if the folder already exists, so each test may call deviceRoot at most
		// once.
		File root = folder.newFolder("device");
		Files.createSymbolicLink(new File(root, "system").toPath(), new File("stubs/device/system").getAbsoluteFile().toPath());
		System.setProperty("device.root", root.getPath());
		return root;
	}

	@Test
	public void autoMoveDecidesWhetherTheMainScreenMovesApps() {
		// External storage is reported mounted so the external-storage box can start enabled, as
		// asserted below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GmUserAppMgrPref pref = openSettings();
		// First open: the box takes isRestricted() (true outside the Amazon build).
		assertTrue(box(pref, R.string.key_auto_move_to_sdcard).isChecked());
		assertTrue(box(pref, R.string.key_external_storage).isEnabled());
		assertTrue(box(pref, R.string.key_enable_low_api_device).isEnabled());

		// Unticking auto-move turns canMoveApps off and disables the external-storage box; ticking
		// it again restores both and raises the overwrite warning with an OK button.
		tap(pref, R.string.key_auto_move_to_sdcard);
		assertFalse(main.appController.canMoveApps());
		assertFalse(box(pref, R.string.key_external_storage).isEnabled());

		tap(pref, R.string.key_auto_move_to_sdcard);
		assertTrue(main.appController.canMoveApps());
		assertTrue(box(pref, R.string.key_external_storage).isEnabled());
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(pref.getString(R.string.text_warn_overwrite_old_settings), shadowOf(warning).getMessage().toString());
		assertEquals(pref.getString(R.string.ok), warning.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void backupToSdMovesTheBackupFolderToTheCard() throws Exception {
		// The storage root holds one removable, mounted volume directory. Once backup-to-SD is
		// ticked, BackupPaths is expected to move the APK path to card/gmappmgr/apk and fall back
		// to the primary external path when unticked.
		File storage = folder.newFolder("storage");
		File card = new File(storage, "1A2B-3C4D");
		card.mkdir();
		ShadowEnvironment.setStorageDirectory(storage.toPath());
		ShadowEnvironment.setExternalStorageRemovable(card, true);
		ShadowEnvironment.setExternalStorageState(card, Environment.MEDIA_MOUNTED);
		String standard = Environment.getExternalStorageDirectory().getPath() + "/gmappmgr/apk";
		assertEquals(standard, BackupPaths.getApkPath());

		GmUserAppMgrPref pref = openSettings();
		assertTrue(box(pref, R.string.key_enable_backup_sdcard).isEnabled());
		tap(pref, R.string.key_enable_backup_sdcard);
		assertEquals(card.getPath() + "/gmappmgr/apk", BackupPaths.getApkPath());
		// The choice is also persisted as the key_use_ex boolean in default shared preferences.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(pref).getBoolean(pref.getString(R.string.key_use_ex), false));

		tap(pref, R.string.key_enable_backup_sdcard);
		assertEquals(standard, BackupPaths.getApkPath());
	}

	@Test
	public void withoutACardBackupToSdCannotBeChosen() {
		// With no removable volume set up, the backup-to-SD box comes up disabled.
		GmUserAppMgrPref pref = openSettings();
		assertFalse(box(pref, R.string.key_enable_backup_sdcard).isEnabled());
	}

	@Test
	public void paidFeaturesStayOffUnpaid() throws Exception {
		// Unpaid, both the secure-dir and the level boxes refuse the tap; the first shows the
		// feature-unavailable text, and the level leaves the phone flag clear and the level list
		// disabled.
		File root = deviceRoot();
		GmUserAppMgrPref pref = openSettings();
		tap(pref, R.string.key_enable_secure_dir);
		assertFalse(box(pref, R.string.key_enable_secure_dir).isChecked());
		assertEquals(pref.getString(R.string.text_feature_unavailable), shownText());

		tap(pref, R.string.key_enable_level);
		assertFalse(box(pref, R.string.key_enable_level).isChecked());
		assertFalse(AppPolicyManager.isPhoneFlagSet(pref));
		assertFalse(pref.findPreference(pref.getString(R.string.key_selected_level)).isEnabled());
		// The firewall is applied off.
		assertTrue(Files.readAllLines(new File(root, "commands.log").toPath()).contains("iptables -F gmiwall"));
	}

	@Test
	public void firewallChangesReachTheDevice() throws Exception {
		File root = deviceRoot();
		Application app = RuntimeEnvironment.getApplication();
		// Installs one app with uid 10050 and the INTERNET permission, so the firewall has a rule
		// to write for it; that uid appears in the expected iptables lines.
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.notes";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.uid = 10050;
		info.applicationInfo.sourceDir = "/data/app/com.example.notes/base.apk";
		info.requestedPermissions = new String[] { "android.permission.INTERNET" };
		shadowOf(app.getPackageManager()).installPackage(info);
		// Paid before the settings screen opens, so the level box accepts the tap.
		setPaid();
		GmUserAppMgrPref pref = openSettings();
		FirewallManager manager = ((AppMainApplication) app).getAppManager();
		// Must run before findAppInfo below, which looks the app up among the packages this loads;
		// the second argument is a callback that returns false on every call.
		manager.loadAllPackages(false, () -> false);
		// The app follows the level (its firewall is set to the custom level).
		manager.findAppInfo("com.example.notes").setCustomFirewall(true);

		// Enabling the level sets the phone flag, shows the current-level message and writes the
		// gmiwall-wf and gmiwall-xg rule files under the device root.
		tap(pref, R.string.key_enable_level);
		assertTrue(AppPolicyManager.isPhoneFlagSet(pref));
		assertEquals(pref.getString(R.string.fmt_current_enabled_level), shownText());
		File wifi = new File(root, "iptables/gmiwall-wf");
		File mobile = new File(root, "iptables/gmiwall-xg");
		// Wi-Fi only (the first level): mobile data blocked for the app.
		assertTrue(Files.readAllLines(mobile.toPath()).contains("-m owner --uid-owner 10050 -j gmiwall-blk"));
		assertFalse(Files.readAllLines(wifi.toPath()).contains("-m owner --uid-owner 10050 -j gmiwall-blk"));

		// Choosing level "3" adds the uid's block rule to the wf chain as well, and the list title
		// gains that level's name in parentheses.
		choose(pref, "3");
		assertTrue(Files.readAllLines(wifi.toPath()).contains("-m owner --uid-owner 10050 -j gmiwall-blk"));
		assertEquals(pref.getString(R.string.title_restricted_list) + " (Block all networks)",
				pref.findPreference(pref.getString(R.string.key_selected_level)).getTitle().toString());

		// Kill application off: whitelist rules, the rest of the Wi-Fi chain is blocked.
		tap(pref, R.string.key_enable_kill_application);
		// The tap flips the box, so isKillAppEnabled reading false means the option was on before
		// the tap.
		assertFalse(AppPolicyManager.isKillAppEnabled(pref));
		List<String> lines = Files.readAllLines(wifi.toPath());
		assertEquals("-j gmiwall-blk", lines.get(lines.size() - 1));
	}

	@Test
	public void withoutRootNothingIsApplied() throws Exception {
		// Paid but with no device.root set, the listener shows the second need-root page and
		// nothing is stored under the fwalldata preference.
		setPaid();
		GmUserAppMgrPref pref = openSettings();
		tap(pref, R.string.key_enable_level);
		assertEquals(pref.getString(R.string.text_warn_need_root_access_page_2), shownText());
		assertNull(PreferenceManager.getDefaultSharedPreferences(pref).getString("fwalldata", null));
	}

	// The main screen's info row, then OK.
	private GmUserAppMgrPref openPrivateSettings() {
		mainScreen = Robolectric.buildActivity(GmUserAppMgr.class).setup();
		main = mainScreen.get();
		main.findViewById(R.id.packName).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the looper before reading the started intent so work queued by the OK click has
		// run.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(GmUserAppMgrPref.class, started).setup().get();
	}

	@Test
	public void thePrivateScreenShowsItsOptionsAlone() {
		GmUserAppMgrPref pref = openPrivateSettings();
		assertTrue(box(pref, R.string.key_large_symbol_icon).isEnabled());
		// The private screen has no auto-move preference at all, so box() returns null rather than
		// a disabled preference.
		assertNull(box(pref, R.string.key_auto_move_to_sdcard));
	}

	@Test
	public void displayOptionsChangedInThePrivateScreenReachTheList() {
		GmUserAppMgrPref pref = openPrivateSettings();
		// The adapter is queried by the DisplayOption ordinal, and the large-icon option starts
		// off.
		assertFalse(main.appListAdapter.onItemShown(DisplayOption.UseLargeSymbolIcon.ordinal()));

		tap(pref, R.string.key_large_symbol_icon);
		// The change is expected to reach the adapter only after the main screen is paused and
		// resumed.
		mainScreen.pause().resume();
		assertTrue(main.appListAdapter.onItemShown(DisplayOption.UseLargeSymbolIcon.ordinal()));
	}
}
