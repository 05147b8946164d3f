/*
 * Exercises the main screen's per-app and batch actions (kill, backup, delete backup, uninstall,
 * move between phone and card, disable, app ops, install location, reboot and copying names)
 * against a device tree in a temporary folder. The checks cover shell commands in commands.log,
 * files under BackupPaths, the message dialog or toast shown, and the app model. setUp installs
 * four packages with data and APK files, reports three running processes, starts the main screen
 * and waits for its loading. Menus are driven through their CheckableItemList by item index, which
 * is mapped to the row on screen.
 */
package com.ixveto.android.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.app.core.base.view.list.CheckableItemList;
import com.app.core.base.view.list.ListDialog;
import com.ixveto.android.gmappmgr.GmUserAppMgr;
import com.ixveto.android.strings.AppInfo2;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Actions on one app and on the selected apps, from the main screen, on the device shell stand-in
// (stubs/device, reached through device.root; its commands.log lists what the device was asked).
@RunWith(RobolectricTestRunner.class)
public class AppActionsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File root;
	private AppManagerActivity activity;

	@Before
	public void setUp() throws Exception {
		root = folder.getRoot();
		Files.createSymbolicLink(new File(root, "system").toPath(), new File("stubs/device/system").getAbsoluteFile().toPath());
		System.setProperty("device.root", root.getPath());
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		install(app, "com.example.notes", "Notes", 0);
		install(app, "com.example.weather", "Weather", 0);
		// Maps carries FLAG_EXTERNAL_STORAGE, and it is the app the move-back-to-phone test uses.
		install(app, "com.example.maps", "Maps", ApplicationInfo.FLAG_EXTERNAL_STORAGE);
		install(app, "com.android.example.clock", "Clock", ApplicationInfo.FLAG_SYSTEM);
		// The running processes are notes, weather and this app itself; the kill tests expect the
		// first two to be stopped, and this app to be skipped or to ask first.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
				new ActivityManager.RunningAppProcessInfo("com.example.notes", 101, new String[] { "com.example.notes" }),
				new ActivityManager.RunningAppProcessInfo("com.example.weather", 102, new String[] { "com.example.weather" }),
				new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 103, new String[] { app.getPackageName() })));
		activity = Robolectric.buildActivity(GmUserAppMgr.class).setup().get();
		// Waits for the list load started with the activity before any test looks up rows or apps.
		settle();
	}

	@After
	public void tearDown() {
		// Dismisses all dialogs still shown and clears device.root so later test classes do not
		// run against this root.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			dialog.dismiss();
		}
		System.clearProperty("device.root");
	}

	private void install(Application app, String name, String label, int flags) throws Exception {
		// Each package gets a data directory with files/notes.txt, which a backup must copy, and
		// an APK whose content names the package, so a backed-up APK can be checked byte for byte.
		new File(root, "data/data/" + name + "/files").mkdirs();
		Files.write(new File(root, "data/data/" + name + "/files/notes.txt").toPath(), "a note".getBytes());
		File apk = new File(root, "data/app/" + name + "/base.apk");
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), ("apk of " + name).getBytes());
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		// A system app's APK is under /system/app (not written here: <root>/system is the stand-in).
		info.applicationInfo.sourceDir = ((flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? "/system/app/" : "/data/app/") + name + "/base.apk";
		info.applicationInfo.dataDir = "/data/data/" + name;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	// Lets the app's worker threads end and its messages run.
	private void settle() throws Exception {
		// Repeats five times so that work posted by a finished thread, and any thread that work
		// starts, are also waited for; a thread still alive after join's 20 s is left running
		// without error.
		for (int i = 0; i < 5; i++) {
			for (java.lang.reflect.Field field : AppManagerActivity.class.getDeclaredFields()) {
				// isAssignableFrom also matches fields typed as Thread subclasses.
				if (Thread.class.isAssignableFrom(field.getType())) {
					field.setAccessible(true);
					Thread thread = (Thread) field.get(activity);
					if (thread != null) {
						thread.join(20000);
					}
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private String commands() throws Exception {
		File log = new File(root, "commands.log");
		// Empty text when no shell command has run yet, so contains() checks fail plainly instead
		// of throwing.
		return log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
	}

	private AppInfo2 app(String name) {
		return activity.appDataModel.findAppInfo(name);
	}

	/**
	 * Linear scan of the data store by label; a missing app ends the test with an AssertionError
	 * naming the label.
	 */
	private int row(String label) {
		for (int i = 0; i < activity.appDataStore.size(); i++) {
			if (label.equals(activity.appDataStore.getItem(i).getLabel())) {
				return i;
			}
		}
		throw new AssertionError("no row " + label);
	}

	// A tap on the app's row opens its quick dialog, a long tap its menu.
	private void tapRow(String label) {
		// The position is the store index, so the list and appDataStore must be in the same order.
		activity.listView.performItemClick(null, row(label), 0);
	}

	private void longTapRow(String label) {
		// Calls the long-click listener directly, without the view's own long-press handling.
		activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, null, row(label), 0);
	}

	// Taps the row of the given index in the list dialog on top, as the user does.
	private void tap(CheckableItemList items, int index) throws Exception {
		// pick then settle, so the chosen action's threads and messages finish before the checks.
		pick(items, index);
		settle();
	}

	private CheckableItemList items(String name) throws Exception {
		// Reads a declared field of AppActionController by name through reflection, from the
		// activity's menuController.
		java.lang.reflect.Field field = AppActionController.class.getDeclaredField(name);
		field.setAccessible(true);
		return (CheckableItemList) field.get(activity.menuController);
	}

	private void pick(CheckableItemList items, int index) throws Exception {
		// visibleIndexes lists the menu indexes of shown rows in display order, so an index's
		// place in that list is its row in the dialog; with item 1 hidden, menu index 2 is at
		// position 1.
		java.lang.reflect.Method shown = CheckableItemList.class.getDeclaredMethod("visibleIndexes");
		shown.setAccessible(true);
		int position = ((java.util.List) shown.invoke(items)).indexOf(Integer.valueOf(index));
		// A hidden item gives -1 and fails here, with the index in the message.
		assertTrue("row " + index + " shown", position >= 0);
		((ListDialog) ShadowDialog.getLatestDialog()).onItemClick(null, null, position, 0);
	}

	// What the dialog on top says (the app's messages show as small dialogs).
	private String shown() {
		// Appends the text of every TextView in the latest dialog in depth-first order, each
		// followed by a newline, so a one-line message dialog yields its text plus a newline.
		StringBuilder text = new StringBuilder();
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		return text.toString();
	}

	private static void collect(android.view.View view, StringBuilder text) {
		if (view instanceof android.widget.TextView) {
			text.append(((android.widget.TextView) view).getText()).append('\n');
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				collect(((android.view.ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	/**
	 * The latest dialog must be an AlertDialog, or the cast throws before OK is clicked.
	 */
	private void confirm() throws Exception {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	@Test
	public void killOneAppFromItsMenu() throws Exception {
		longTapRow("Notes");
		// The ContextAction ordinal is the menu index, which pick maps to the row on screen.
		tap(activity.menuController.actionItems, ContextAction.KILL_PRCOCESS.ordinal());
		assertTrue(commands().contains("am force-stop com.example.notes"));
	}

	@Test
	public void backupOneAppFromItsDialog() throws Exception {
		// The Backup quick button is pressed first, so that the row tap below offers
		// backupOptions.
		activity.quickButtons[ProcessAction.Backup.ordinal()].performClick();
		settle();
		tapRow("Notes");
		tap(activity.menuController.backupOptions, AppOperation.BACKUP.ordinal());

		// Backups are named package-0.apk and package-0.xml, and data goes under
		// package_0/package/files, matching the device's data directory layout.
		assertEquals("apk of com.example.notes", new String(Files.readAllBytes(new File(BackupPaths.getApkPath(), "com.example.notes-0.apk").toPath())));
		assertTrue(new File(BackupPaths.getApkInfoPath(), "com.example.notes-0.xml").isFile());
		assertTrue(new File(BackupPaths.getAppDataPath(), "com.example.notes_0/com.example.notes/files/notes.txt").isFile());
		assertTrue(shown().contains("Notes backed up"));
		assertTrue(app("com.example.notes").isBackup());
	}

	@Test
	public void killAndBackupShowAsRowsInTheLogOpenedFromTheScreen() throws Exception {
		longTapRow("Notes");
		tap(activity.menuController.actionItems, ContextAction.KILL_PRCOCESS.ordinal());
		activity.quickButtons[ProcessAction.Backup.ordinal()].performClick();
		settle();
		tapRow("Weather");
		tap(activity.menuController.backupOptions, AppOperation.BACKUP.ordinal());

		// The help-text view opens the home menu, whose action-log entry starts the log activity.
		activity.findViewById(R.id.helpText).performClick();
		tap(items("sizeItems"), HomeAction.actionLog.ordinal());
		android.content.Intent open = shadowOf(activity).getNextStartedActivity();
		com.ixveto.android.gmappmgr.GmUserActionLog log = Robolectric.buildActivity(com.ixveto.android.gmappmgr.GmUserActionLog.class, open).setup().get();
		android.widget.ListView rows = (android.widget.ListView) log.findViewById(R.id.log_content);
		// populateItems makes the ListView create its row views so their text can be collected;
		// two rows are expected, one for each action.
		shadowOf(rows).populateItems();
		StringBuilder text = new StringBuilder();
		collect(rows, text);
		assertTrue(text.toString(), text.toString().contains("Notes"));
		assertTrue(text.toString(), text.toString().contains("Weather"));
		assertEquals(2, rows.getChildCount());
	}

	@Test
	public void uninstallOneApp() throws Exception {
		longTapRow("Weather");
		tap(activity.menuController.actionItems, ContextAction.UNINSTALL.ordinal());

		// The delete intent is read from the application's shadow, not the activity's.
		android.content.Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(android.content.Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.weather", uninstall.getDataString());
		// The row is expected to leave the store as soon as the intent is sent.
		for (int i = 0; i < activity.appDataStore.size(); i++) {
			assertFalse("Weather".equals(activity.appDataStore.getItem(i).getLabel()));
		}
	}

	/**
	 * Sets what getMemoryInfo reports; the freed-memory message is the difference between the
	 * reading after the kill and the one before.
	 */
	private void availableMemory(long bytes) {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = bytes;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
	}

	@Test
	public void killTheSelectedAppsShowsTheFreedMemory() throws Exception {
		app("com.example.notes").setSelected(true);
		app("com.example.weather").setSelected(true);
		// 500 MB before and 700 MB after give 200 MB freed, shown as "200.0 MB of memory freed".
		availableMemory(500L << 20);
		activity.findViewById(R.id.btn_settings).performClick();
		pick(activity.menuController.dialogItems, AppAction.KILL_PRCOCESS.ordinal());
		// Joins the kill task before raising the figure, so the later reading sees 700 MB.
		activity.processTask.join();
		availableMemory(700L << 20);
		settle();

		assertTrue(commands().contains("am force-stop com.example.notes\n"));
		assertTrue(commands().contains("am force-stop com.example.weather\n"));
		assertEquals("200.0 MB of memory freed\n", shown());
	}

	@Test
	public void backupTheSelectedApps() throws Exception {
		activity.quickButtons[ProcessAction.Backup.ordinal()].performClick();
		settle();
		app("com.example.notes").setSelected(true);
		app("com.example.weather").setSelected(true);
		// btn_settings opens the batch dialog for the selected apps.
		activity.findViewById(R.id.btn_settings).performClick();
		tap(activity.menuController.dialogItems, AppAction.BACKUP.ordinal());
		confirm();

		// Exactly the two APKs, sorted so the directory listing order does not matter.
		assertEquals(Arrays.asList("com.example.notes-0.apk", "com.example.weather-0.apk"), Arrays.asList(new File(BackupPaths.getApkPath()).list()).stream().sorted().toList());
		assertEquals("2 apps backed up\n", shown());
		assertTrue(app("com.example.weather").isBackup());
	}

	@Test
	public void uninstallTheSelectedApps() throws Exception {
		activity.quickButtons[ProcessAction.Uninstall.ordinal()].performClick();
		settle();
		app("com.example.notes").setSelected(true);
		app("com.example.weather").setSelected(true);
		activity.findViewById(R.id.btn_settings).performClick();
		tap(activity.menuController.dialogItems, AppAction.UNINSTALL.ordinal());
		confirm();

		assertTrue(commands().contains("pm uninstall com.example.notes\n"));
		assertTrue(commands().contains("pm uninstall com.example.weather\n"));
		assertEquals("2 apps uninstalled\n", shown());
	}

	@Test
	public void deleteTheBackupOfOneApp() throws Exception {
		activity.quickButtons[ProcessAction.Backup.ordinal()].performClick();
		settle();
		tapRow("Notes");
		tap(activity.menuController.backupOptions, AppOperation.BACKUP.ordinal());
		tapRow("Notes");
		tap(activity.menuController.backupOptions, AppOperation.DELETE_BACKUP.ordinal());
		confirm();

		assertFalse(new File(BackupPaths.getApkPath(), "com.example.notes-0.apk").exists());
		assertFalse(new File(BackupPaths.getApkInfoPath(), "com.example.notes-0.xml").exists());
		assertFalse(new File(BackupPaths.getAppDataPath(), "com.example.notes_0").exists());
		assertEquals("Backup of Notes deleted\n", shown());
		assertFalse(app("com.example.notes").isBackup());
	}

	@Test
	public void deleteTheBackupsOfTheSelectedApps() throws Exception {
		activity.quickButtons[ProcessAction.Backup.ordinal()].performClick();
		settle();
		app("com.example.notes").setSelected(true);
		app("com.example.weather").setSelected(true);
		activity.findViewById(R.id.btn_settings).performClick();
		tap(activity.menuController.dialogItems, AppAction.BACKUP.ordinal());
		confirm();
		activity.findViewById(R.id.btn_settings).performClick();
		tap(activity.menuController.dialogItems, AppAction.DELETE_BACKUP.ordinal());
		confirm();

		assertEquals(0, new File(BackupPaths.getApkPath()).list().length);
		assertEquals("Backups of 2 apps deleted\n", shown());
		assertFalse(app("com.example.weather").isBackup());
	}

	@Test
	public void deleteABackupFoundByRefreshAndAFailedCopyLeavesNone() throws Exception {
		// Weather's APK is removed first, so its backup copy fails; no APK may be left behind, and
		// after Refresh weather must not be marked as backed up.
		new File(root, "data/app/com.example.weather/base.apk").delete();
		activity.quickButtons[ProcessAction.Backup.ordinal()].performClick();
		settle();
		tapRow("Notes");
		tap(activity.menuController.backupOptions, AppOperation.BACKUP.ordinal());
		tapRow("Weather");
		tap(activity.menuController.backupOptions, AppOperation.BACKUP.ordinal());
		assertFalse(new File(BackupPaths.getApkPath(), "com.example.weather-0.apk").exists());
		// The Refresh menu id is its ordinal plus one, like the other menu items.
		shadowOf(activity).clickMenuItem(MenuAction.Refresh.ordinal() + 1);
		settle();
		assertFalse(app("com.example.weather").isBackup());
		tapRow("Notes");
		tap(activity.menuController.backupOptions, AppOperation.DELETE_BACKUP.ordinal());
		confirm();

		assertFalse(new File(BackupPaths.getApkPath(), "com.example.notes-0.apk").exists());
		assertEquals("Backup of Notes deleted\n", shown());
	}

	@Test
	public void moveOneAppToTheSdCard() throws Exception {
		activity.quickButtons[ProcessAction.Phone2SD.ordinal()].performClick();
		settle();
		longTapRow("Notes");
		tap(activity.menuController.actionItems, ContextAction.MOVE_TO_SD.ordinal());
		confirm();

		// The expected path is the app's sourceDir prefixed with the device root, installed again
		// with -r -s.
		assertTrue(commands().contains("pm install -r -s " + root + "/data/app/com.example.notes/base.apk\n"));
		assertEquals("Notes moved\n", shown());
	}

	@Test
	public void moveTheSelectedAppsToTheSdCard() throws Exception {
		activity.quickButtons[ProcessAction.Phone2SD.ordinal()].performClick();
		settle();
		app("com.example.notes").setSelected(true);
		app("com.example.weather").setSelected(true);
		activity.findViewById(R.id.btn_settings).performClick();
		tap(activity.menuController.dialogItems, AppAction.MOVE_TO_SD.ordinal());
		confirm();

		assertTrue(commands().contains("pm install -r -s " + root + "/data/app/com.example.notes/base.apk\n"));
		assertTrue(commands().contains("pm install -r -s " + root + "/data/app/com.example.weather/base.apk\n"));
		assertEquals("2 apps moved\n", shown());
	}

	@Test
	public void setTheSystemInstallLocation() throws Exception {
		activity.findViewById(R.id.helpText).performClick();
		tap(activity.menuController.sizeItems, HomeAction.setInstallLocation.ordinal());
		// The ExecMode ordinal picks the row in the install-location menu; preferExternal is
		// expected to log set-install-location 2 and update currentMode.
		tap(items("uninstallItems"), com.toolkit.android.pm.install.ExecMode.preferExternal.ordinal());

		assertTrue(commands().contains("pm set-install-location 2\n"));
		assertEquals("Install location set to Prefer SD card", ShadowToast.getTextOfLatestToast());
		assertEquals(com.toolkit.android.pm.install.ExecMode.preferExternal, activity.currentMode);
	}

	@Test
	public void rebootIntoRecovery() throws Exception {
		activity.findViewById(R.id.helpText).performClick();
		tap(activity.menuController.sizeItems, HomeAction.reboot.ordinal());
		confirm();
		tap(items("confirmItems"), RebootMode.recovery.ordinal());

		// A su -c line followed by the bare command, as with the other root commands in this log.
		assertTrue(commands().contains("su -c reboot recovery\nreboot recovery\n"));
	}

	@Test
	public void copyTheNamesOfTheSelectedApps() throws Exception {
		app("com.example.notes").setSelected(true);
		app("com.example.weather").setSelected(true);
		activity.findViewById(R.id.btn_settings).performClick();
		tap(activity.menuController.dialogItems, AppAction.SHARE.ordinal());

		String copied = ((android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
		// Expected to start with the label twice on separate lines, then the package name and a
		// space, and to contain no '<'.
		assertTrue(copied.startsWith("Notes\nNotes\ncom.example.notes "));
		assertTrue(copied.contains("\nWeather\n"));
		assertFalse(copied.contains("<"));
	}

	@Test
	public void allowADeniedOpOfOneApp() throws Exception {
		new File(root, "appops").mkdirs();
		// Per-package app-op files hold lines of the form OP: mode; weather's file exists so the
		// dialog must list notes' ops alone.
		Files.write(new File(root, "appops/com.example.notes").toPath(), "CAMERA: ignore\nREAD_CONTACTS: allow\n".getBytes());
		Files.write(new File(root, "appops/com.example.weather").toPath(), "RECORD_AUDIO: allow\n".getBytes());
		// The autostart flag preference is set and the list refreshed before the ops menu is
		// opened.
		android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(activity.getString(R.string.config_autostart_flag), true).commit();
		activity.refreshList();
		settle();
		longTapRow("Notes");
		tap(activity.menuController.actionItems, ContextAction.CONFIG_APPOPS.ordinal());
		// Only the app's own ops are rows, ticked when allowed: camera (op 26) off, contacts (op 4) on.
		android.widget.ListView ops = (android.widget.ListView) ((android.view.ViewGroup) ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.custom)).getChildAt(0);
		assertEquals(2, ops.getAdapter().getCount());
		android.view.View camera = ops.getAdapter().getView(0, null, ops);
		assertEquals(activity.getString(2131100430), ((android.widget.TextView) camera.findViewById(2131296308)).getText().toString());
		assertFalse(((android.widget.CheckBox) camera.findViewById(2131296309)).isChecked());
		assertTrue(((android.widget.CheckBox) ops.getAdapter().getView(1, null, ops).findViewById(2131296309)).isChecked());
		// Clicking the camera box changes that one op to allowed before OK sends it.
		camera.findViewById(2131296309).performClick();
		confirm();

		// The changed op alone is sent.
		assertEquals(1, commands().split("\nappops set ", -1).length - 1);
		assertTrue(commands().contains("\nappops set com.example.notes CAMERA allow\n"));
		// The stored file lists READ_CONTACTS first and CAMERA after it, with the changed op last.
		assertEquals("READ_CONTACTS: allow\nCAMERA: allow\n", new String(Files.readAllBytes(new File(root, "appops/com.example.notes").toPath())));
		assertEquals("App ops applied\n", shown());
	}

	@Test
	public void cancellingTheBackupStopsTheBatch() throws Exception {
		activity.quickButtons[ProcessAction.Backup.ordinal()].performClick();
		settle();
		app("com.example.notes").setSelected(true);
		app("com.example.weather").setSelected(true);
		activity.findViewById(R.id.btn_settings).performClick();
		tap(activity.menuController.dialogItems, AppAction.BACKUP.ordinal());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the looper so the batch starts and shows its progress dialog before it is
		// cancelled.
		shadowOf(Looper.getMainLooper()).idle();
		activity.progressDialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		settle();

		// The app in hand may still finish; the next one is not started.
		assertTrue(new File(BackupPaths.getApkPath()).list().length < 2);
		// Once the batch has stopped, backupTask must be null.
		assertEquals(null, activity.backupTask);
	}

	@Test
	public void oneKeyOptimizeStopsTheRunningApps() throws Exception {
		availableMemory(500L << 20);
		// One-key optimize stops the running apps other than this one; going from 500 to 600 MB
		// gives "100.0 MB of memory freed".
		activity.findViewById(R.id.btn_clear_cache).performClick();
		activity.processTask.join();
		availableMemory(600L << 20);
		settle();

		assertTrue(commands().contains("am force-stop com.example.notes\n"));
		assertTrue(commands().contains("am force-stop com.example.weather\n"));
		assertFalse(commands().contains("am force-stop " + activity.getPackageName()));
		assertEquals("100.0 MB of memory freed\n", shown());
	}

	@Test
	public void forceKillStopsTheRunningApps() throws Exception {
		// Force kill asks first, then stops the running apps and finishes the main screen.
		activity.findViewById(R.id.btn_clear_data).performClick();
		confirm();

		assertTrue(commands().contains("am force-stop com.example.notes\n"));
		assertTrue(commands().contains("am force-stop com.example.weather\n"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void disableAnAppThenEnableIt() throws Exception {
		longTapRow("Weather");
		tap(activity.menuController.actionItems, ContextAction.BLOCK_APP.ordinal());
		confirm();
		assertTrue(commands().contains("pm disable com.example.weather"));
		assertEquals("App state changed", ShadowToast.getTextOfLatestToast());
		// The device's package manager now reports the app disabled; the list reads it back.
		activity.getPackageManager().setApplicationEnabledSetting("com.example.weather", android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		activity.refreshList();
		settle();
		assertTrue(app("com.example.weather").isPackageDisabled());
		// Reopens the app's menu through showConfirmDialog instead of a long tap; the same
		// BLOCK_APP item now enables the app.
		activity.menuController.showConfirmDialog(app("com.example.weather"));
		tap(activity.menuController.actionItems, ContextAction.BLOCK_APP.ordinal());
		confirm();

		// The log must end with the disable, then the su-wrapped enable and the bare enable.
		assertTrue(commands().endsWith("pm disable com.example.weather\nsu -c pm enable com.example.weather\npm enable com.example.weather\n"));
		assertEquals("App state changed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moveOneAppBackToThePhone() throws Exception {
		activity.quickButtons[ProcessAction.SD2Phone.ordinal()].performClick();
		settle();
		longTapRow("Maps");
		tap(activity.menuController.actionItems, ContextAction.MOVE_TO_PHONE.ordinal());
		confirm();

		// -f installs on internal storage, the reverse of -s in the move-to-card tests.
		assertTrue(commands().contains("pm install -r -f " + root + "/data/app/com.example.maps/base.apk\n"));
		assertEquals("Maps moved\n", shown());
	}

	@Test
	public void uninstallingASystemAppAsksFirst() throws Exception {
		activity.menuController.showConfirmDialog(app("com.android.example.clock"));
		tap(activity.menuController.actionItems, ContextAction.UNINSTALL.ordinal());

		// For a system app, UNINSTALL shows a dialog with a string resource and starts no delete
		// activity.
		assertTrue(shown().contains(activity.getString(2131100160)));
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void killingThisAppItselfAsksFirst() throws Exception {
		// "App Manager" is this app's own row; killing it shows a prompt and sends no force-stop.
		longTapRow("App Manager");
		tap(activity.menuController.actionItems, ContextAction.KILL_PRCOCESS.ordinal());

		assertTrue(shown().contains(activity.getString(2131100062)));
		assertFalse(commands().contains("am force-stop"));
	}
}
