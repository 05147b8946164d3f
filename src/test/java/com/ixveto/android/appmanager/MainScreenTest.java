/*
 * Exercises the main app-list screen the way a user drives it, under Robolectric. start installs
 * two user apps with running processes and one system app without, builds the screen, and settle
 * pumps the main looper while joining every Thread field of the activity, so asynchronous loads
 * finish before any assertion. Tests reach menu items through MenuAction ordinal plus one, dialog
 * rows through their visible text and buttons through view ids, then check the row labels in
 * appDataStore, started intents, shown dialogs, stored preferences and the action-log database.
 * pay turns the static billing field on only around one payment call.
 */
package com.ixveto.android.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.a.d.a.image.ImageManager;
import com.ixveto.android.gmappmgr.GmUserAppMgr;
import com.ixveto.android.gmappmgr.GmUserAppMgrPref;
import com.ixveto.android.gmappmgr.GmUserAutorunCtrl;
import com.ixveto.android.gmappmgr.GmUserDonateActivity;
import com.ixveto.android.strings.FirewallManager;
import com.ixveto.android.strings.Packages;
import com.ixveto.android.ui.AboutDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen as a user drives it: two running user apps and an idle system app.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Kept so a test can pause and resume the same activity.
	 */
	private ActivityController<GmUserAppMgr> controller;
	private AppManagerActivity screen;

	private static void install(String name, String label, int flags, String... permissions) {
		// Every package gets 2 as its third argument; listsTheRunningAppsWithTheirDetails looks
		// for "2.0" in a row's text.
		Packages.install(name, label, 2, flags, permissions);
	}

	// Runs the screen's posted steps and waits for its worker threads, until all are done.
	private void settle() throws Exception {
		// Twenty rounds: advance looper time by 100 ms, join every non-null Thread field (up to 20
		// s each), then sleep 30 ms of real time so threads started by this round's posts can
		// begin. Repeating covers a finished thread posting work that starts another.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// getDeclaredFields sees only fields declared in AppManagerActivity itself, not those
			// of its subclass or superclasses.
			for (java.lang.reflect.Field field : AppManagerActivity.class.getDeclaredFields()) {
				// Guards against a call made before screen is assigned.
				if (screen != null && Thread.class.isAssignableFrom(field.getType())) {
					field.setAccessible(true);
					Thread thread = (Thread) field.get(screen);
					if (thread != null) {
						thread.join(20000);
					}
				}
			}
			Thread.sleep(30);
		}
	}

	@Before
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		install("com.example.notes", "Notes", 0);
		install("com.example.weather", "Weather", 0, "android.permission.INTERNET");
		install("com.android.example.clock", "Clock", ApplicationInfo.FLAG_SYSTEM);
		// Only Notes and Weather get process entries; Clock, a system app, has none.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
				new ActivityManager.RunningAppProcessInfo("com.example.notes", 101, new String[] {"com.example.notes"}),
				new ActivityManager.RunningAppProcessInfo("com.example.weather", 102, new String[] {"com.example.weather"})));
		// setup takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(GmUserAppMgr.class).setup();
		screen = controller.get();
		settle();
	}

	/**
	 * Pays through the billing stand-in, which only test code can set paid.
	 */
	private void pay() throws Exception {
		java.lang.reflect.Field paid = com.example.playlist.BillingController.class.getDeclaredField("servicePaid");
		paid.setAccessible(true);
		// setBoolean with a null target because the field is static.
		paid.setBoolean(null, true);
		try {
			com.welveto.module.item.DataWrapper billing = screen.getTrackProvider();
			billing.startPayment(screen, billing.getPayments().get(0));
			settle();
		} finally {
			paid.setBoolean(null, false);
		}
	}

	private List<String> rows() {
		List<String> labels = new ArrayList<String>();
		// Labels follow the store's current order, which sorting, filters and search change.
		for (int i = 0; i < screen.appDataStore.size(); i++) {
			labels.add(screen.appDataStore.getItem(i).getLabel());
		}
		return labels;
	}

	/**
	 * Preorder walk that appends every TextView found to found and returns that same list.
	 */
	private static List<TextView> texts(View view, List<TextView> found) {
		if (view instanceof TextView) {
			found.add((TextView) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	/**
	 * Returns the first AbsListView found depth-first, or null when the tree has none.
	 */
	private static AbsListView listOf(View view) {
		if (view instanceof AbsListView) {
			return (AbsListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AbsListView list = listOf(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	/**
	 * Taps the row of the open list dialog that shows the text.
	 */
	private void choose(String text) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		AbsListView list = listOf(dialog.getWindow().getDecorView());
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Unlike a first-label match, any TextView in the row may hold the text.
			for (TextView label : texts(adapter.getView(i, null, list), new ArrayList<TextView>())) {
				if (text.equals(label.getText().toString())) {
					list.performItemClick(null, i, i);
					settle();
					return;
				}
			}
		}
		throw new AssertionError("no row " + text);
	}

	private void menu(MenuAction action) throws Exception {
		// Relies on menu item ids being each MenuAction's ordinal plus one.
		shadowOf(screen).clickMenuItem(action.ordinal() + 1);
		settle();
	}

	/**
	 * Counts dialogs of the given type among all dialogs shown so far in this test.
	 */
	private static int shown(Class<?> type) {
		int count = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			count += type.isInstance(dialog) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void startShowsWhatsNewOncePerVersionAndTheStoreCheck() throws Exception {
		// Exactly one after the first start; the second build below must not add another for the
		// same version.
		assertEquals(1, shown(com.ixveto.android.ui.WhatsNewDialog.class));
		Robolectric.buildActivity(GmUserAppMgr.class).setup();
		settle();
		assertEquals(1, shown(com.ixveto.android.ui.WhatsNewDialog.class));

		// Not installed by the store: the check's notice offers the store page.
		com.ixveto.android.manager.core.ui.ChoiceDialog check = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof com.ixveto.android.manager.core.ui.ChoiceDialog) {
				check = (com.ixveto.android.manager.core.ui.ChoiceDialog) dialog;
			}
		}
		// The last ChoiceDialog shown is the store check; its positive button should open a
		// market: URI.
		check.getButton(Dialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("market", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getScheme());
	}

	@Test
	public void launchChecksForANewerVersion() throws Exception {
		// Injects an update response for the launch check; the finally clears it so later tests
		// see no update.
		com.umeng.update.UmengUpdateAgent.setLatest(new com.umeng.update.UpdateResponse("Faster app list"));
		try {
			Robolectric.buildActivity(GmUserAppMgr.class).setup();
			settle();
		} finally {
			com.umeng.update.UmengUpdateAgent.setLatest(null);
		}
		boolean offered = false;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Any alert dialog whose message ends with the injected text counts as the offer.
			offered |= dialog instanceof android.app.AlertDialog
					&& String.valueOf(shadowOf((android.app.AlertDialog) dialog).getMessage()).endsWith("Faster app list");
		}
		assertTrue(offered);
	}

	@Test
	public void listsTheRunningAppsWithTheirDetails() {
		// Clock is absent because it has no running process; Notes precedes Weather.
		assertEquals(Arrays.asList("Notes", "Weather"), rows());
		ListView list = (ListView) screen.findViewById(R.id.listView01);
		View row = list.getAdapter().getView(0, null, list);
		List<String> shown = new ArrayList<String>();
		for (TextView text : texts(row, new ArrayList<TextView>())) {
			shown.add(text.getText().toString());
		}
		assertTrue(shown.toString(), shown.contains("Notes"));
		// Row text is joined into one string because the version may share a view with other text.
		assertTrue(shown.toString(), shown.toString().contains("2.0"));
	}

	@Test
	public void uninstallModeListsTheUserAppsWhetherRunningOrNot() throws Exception {
		screen.findViewById(R.id.btn_uninstall).performClick();
		settle();
		// Uninstall mode lists user apps running or not, including this app itself; Clock is left
		// out as a system app.
		assertEquals(Arrays.asList("App Manager", "Notes", "Weather"), rows());
		screen.findViewById(R.id.btn_killprocess).performClick();
		settle();
		// Switching back to kill mode restores the running-only list.
		assertEquals(Arrays.asList("Notes", "Weather"), rows());
	}

	@Test
	public void sortByNameDescendingReversesTheListAndIsKept() throws Exception {
		menu(MenuAction.Sort);
		choose(screen.getString(R.string.sort_name_desc));
		assertEquals(Arrays.asList("Weather", "Notes"), rows());
		// loadSortOrder reads the stored choice, so the sort outlives the dialog.
		assertEquals(SortOption.SortByNameDsc, screen.loadSortOrder());
	}

	@Test
	public void runningFilterKeepsOnlyTheRunningApps() throws Exception {
		screen.findViewById(R.id.btn_uninstall).performClick();
		settle();
		menu(MenuAction.SelectFilter);
		// In uninstall mode this filter drops App Manager, which has no process entry.
		choose(screen.getString(2131100023));
		assertEquals(Arrays.asList("Notes", "Weather"), rows());
	}

	@Test
	public void customFilterAsksTheUnpaidUserToUpgrade() throws Exception {
		menu(MenuAction.SelectFilter);
		choose(screen.getString(2131100042));
		assertNotNull(ShadowDialog.getLatestDialog());
		// Something is shown, but not the settings dialog that paid users get.
		assertTrue(!(ShadowDialog.getLatestDialog() instanceof AppSettingsDialog));
	}

	@Test
	public void customFilterOkNarrowsTheListAndCancelLeavesIt() throws Exception {
		pay();
		screen.findViewById(R.id.btn_uninstall).performClick();
		settle();
		menu(MenuAction.SelectFilter);
		choose(screen.getString(2131100042));
		AppSettingsDialog dialog = (AppSettingsDialog) ShadowDialog.getLatestDialog();
		((android.widget.CheckBox) dialog.findViewById(R.id.not_running_check)).setChecked(false);
		// Cancel discards the unchecked box, so all three uninstall-mode rows remain.
		dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals(Arrays.asList("App Manager", "Notes", "Weather"), rows());
		menu(MenuAction.SelectFilter);
		choose(screen.getString(2131100042));
		dialog = (AppSettingsDialog) ShadowDialog.getLatestDialog();
		((android.widget.CheckBox) dialog.findViewById(R.id.not_running_check)).setChecked(false);
		// Ok applies the unchecked not-running box, leaving the two running apps.
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(Arrays.asList("Notes", "Weather"), rows());
	}

	/**
	 * Presses each key in the search box, letting the screen's threads run after each.
	 */
	private void type(int... keys) throws Exception {
		EditText box = (EditText) screen.findViewById(R.id.searchBox);
		for (int key : keys) {
			// Down and up are sent for each key, and the screen settles after each so every
			// keystroke's search completes.
			box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
			settle();
		}
	}

	@Test
	public void searchTextNarrowsTheListAsEachKeyIsTyped() throws Exception {
		// The search key opens the search box that type() writes into.
		screen.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
		settle();
		// "e" matches Notes and Weather, "ea" only Weather, "eaq" nothing; three deletes empty the
		// box and bring back both running apps.
		type(KeyEvent.KEYCODE_E);
		assertEquals(Arrays.asList("Notes", "Weather"), rows());
		type(KeyEvent.KEYCODE_A);
		assertEquals(Arrays.asList("Weather"), rows());
		type(KeyEvent.KEYCODE_Q);
		assertEquals(Arrays.asList(), rows());
		type(KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL);
		assertEquals(Arrays.asList("Notes", "Weather"), rows());
	}

	@Test
	public void appsRemovedWhileTheListIsOpenLeaveItOnTheNextRefresh() throws Exception {
		// Removed without a broadcast, so only the Refresh menu item drops Weather.
		shadowOf(screen.getPackageManager()).deletePackage("com.example.weather");
		menu(MenuAction.Refresh);
		assertEquals(Arrays.asList("Notes"), rows());
		// Uninstalled from elsewhere: the broadcast comes, and the screen refreshes when it is back.
		shadowOf(screen.getPackageManager()).deletePackage("com.example.notes");
		// A removal broadcast with a package: URI; the list updates only after pause and resume.
		screen.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:com.example.notes")));
		settle();
		controller.pause().resume();
		settle();
		assertEquals(Arrays.asList(), rows());
	}

	@Test
	public void tickingARowSelectsThatApp() throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.listView01);
		View row = list.getAdapter().getView(1, null, list);
		((android.widget.CheckBox) row.findViewById(R.id.appCheck)).performClick();
		assertTrue(screen.appDataStore.getItem(1).isSelected());
		assertTrue(!screen.appDataStore.getItem(0).isSelected());
	}

	@Test
	public void selectAllChecksEveryRowAndCountsThemInTheBatchDialog() throws Exception {
		menu(MenuAction.SelectAll);
		assertTrue(screen.appDataStore.allChecked());
		screen.findViewById(R.id.btn_settings).performClick();
		AbsListView list = listOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			for (TextView text : texts(list.getAdapter().getView(i, null, list), new ArrayList<TextView>())) {
				shown.add(text.getText().toString());
			}
		}
		// The batch dialog's kill row is formatted with 2, the number of selected apps.
		assertTrue(shown.toString(), shown.contains(String.format(screen.getString(R.string.kill_apps_title), 2)));
	}

	@Test
	public void menuOpensSettingsDonateAndAbout() throws Exception {
		menu(MenuAction.Settings);
		assertEquals(GmUserAppMgrPref.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		menu(MenuAction.Donate);
		assertEquals(GmUserDonateActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		menu(MenuAction.About);
		assertTrue(ShadowDialog.getLatestDialog() instanceof AboutDialog);
		menu(MenuAction.Exit);
		// Exit finishes the activity rather than just leaving it in the background.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void helpTextOpensTheFurtherActionsWithTheActionLog() throws Exception {
		screen.findViewById(R.id.helpText).performClick();
		// The help text's grid has a row for the action log; choosing it starts GmUserActionLog.
		choose(screen.getString(R.string.backup_log));
		assertEquals(com.ixveto.android.gmappmgr.GmUserActionLog.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	private static void delete(java.io.File file) {
		// listFiles returns null for a plain file, so the recursion stops there; children are
		// removed before their parent.
		java.io.File[] children = file.listFiles();
		if (children != null) {
			for (java.io.File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	@Test
	public void cardRemovedHidesTheBackupModeAndMountedBringsItBack() throws Exception {
		java.io.File card = android.os.Environment.getExternalStorageDirectory();
		View backup = screen.findViewById(R.id.btn_backup);
		assertEquals(View.VISIBLE, backup.getVisibility());
		// Entering backup mode first shows that a removed card also forces the mode back.
		backup.performClick();
		settle();
		assertEquals(ProcessAction.Backup, screen.menuController.getMode());
		// Deleting the storage directory makes the card look absent to the screen's checks.
		delete(card);
		screen.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, android.net.Uri.fromFile(card)));
		settle();
		assertEquals(View.GONE, backup.getVisibility());
		// With backup hidden, the mode falls back to KillProcess.
		assertEquals(ProcessAction.KillProcess, screen.menuController.getMode());
		// Recreating the directory before the mounted broadcast makes the card look present again.
		card.mkdirs();
		screen.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, android.net.Uri.fromFile(card)));
		settle();
		assertEquals(View.VISIBLE, backup.getVisibility());
	}

	@Test
	public void phoneToSdShowsItsNoticeAndSwitchesMode() throws Exception {
		screen.findViewById(R.id.btn_phone2sd).performClick();
		settle();
		assertEquals(ProcessAction.Phone2SD, screen.menuController.getMode());
		assertNotNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void expertModeAtStartAndFromTheMenuNeedsTheFullVersion() throws Exception {
		// The expert pref is set, yet an unpaid screen still starts in KillProcess.
		android.preference.PreferenceManager.getDefaultSharedPreferences(screen).edit()
				.putBoolean(screen.getString(R.string.key_expert_mode), true).commit();
		AppManagerActivity again = Robolectric.buildActivity(GmUserAppMgr.class).setup().get();
		settle();
		assertEquals(ProcessAction.KillProcess, again.menuController.getMode());
		menu(MenuAction.ExpertModeSwitch);
		// The menu switch also refuses without payment, showing the unavailable text in the latest
		// dialog.
		assertEquals(ProcessAction.KillProcess, screen.menuController.getMode());
		List<String> shown = new ArrayList<String>();
		for (TextView text : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<TextView>())) {
			shown.add(text.getText().toString());
		}
		assertTrue(shown.toString(), shown.contains(screen.getString(R.string.text_feature_unavailable)));
	}

	@Test
	public void paidExpertModeShowsTheRomRamAndTrafficTotals() throws Exception {
		pay();
		menu(MenuAction.ExpertModeSwitch);
		assertEquals(ProcessAction.Expert, screen.menuController.getMode());
		// All three totals must be visible and non-empty once expert mode is active.
		for (int id : new int[] {R.id.cpuText, R.id.memText, R.id.trafficTextAbs}) {
			TextView total = (TextView) screen.findViewById(id);
			assertTrue(total.isShown());
			assertTrue(total.getText().length() > 0);
		}
	}

	@Test
	public void statusMessageGoesToTheActionLog() {
		screen.showStatusMessage(12, "Notes was stopped", "com.example.notes");
		// Reads every row of w_actlogmain, joining each column's text with '|', and requires the
		// message to appear somewhere.
		android.database.Cursor rows = screen.openOrCreateDatabase("w_actlog", 0, null).rawQuery("SELECT * FROM w_actlogmain", null);
		StringBuilder logged = new StringBuilder();
		while (rows.moveToNext()) {
			for (int i = 0; i < rows.getColumnCount(); i++) {
				logged.append(rows.getString(i)).append('|');
			}
		}
		rows.close();
		assertTrue(logged.toString(), logged.toString().contains("Notes was stopped"));
	}

	@Test
	public void markDialogMarksTheAppDoNotKillAndClearsIt() throws Exception {
		// With this pref on, tapping a row opens the mark dialog instead of the default action.
		android.preference.PreferenceManager.getDefaultSharedPreferences(screen).edit()
				.putBoolean(screen.getString(R.string.key_tap_opens_mark), true).commit();
		ListView list = (ListView) screen.findViewById(R.id.listView01);
		list.performItemClick(null, 0, 0);
		choose(screen.getString(R.string.mark_do_not_kill));
		assertTrue(screen.appDataStore.getItem(0).isDoNotKill());
		list.performItemClick(null, 0, 0);
		choose(screen.getString(R.string.mark_clear));
		assertTrue(!screen.appDataStore.getItem(0).isDoNotKill());
	}

	@Test
	public void marksFromTheDialogAreBackAfterARestart() throws Exception {
		android.preference.PreferenceManager.getDefaultSharedPreferences(screen).edit()
				.putBoolean(screen.getString(R.string.key_tap_opens_mark), true).commit();
		ListView list = (ListView) screen.findViewById(R.id.listView01);
		String forceKilled = screen.appDataStore.getItem(0).getPackageName();
		list.performItemClick(null, 0, 0);
		choose(screen.getString(R.string.mark_force_kill));
		String kept = screen.appDataStore.getItem(1).getPackageName();
		list.performItemClick(null, 1, 1);
		choose(screen.getString(R.string.mark_do_not_kill));

		// the next run's model, reading the same package database
		FirewallManager next = new FirewallManager(RuntimeEnvironment.getApplication(), new ImageManager(screen));
		next.loadAllPackages(false, () -> false);
		assertTrue(next.findAppInfo(forceKilled).isForceKill());
		assertTrue(next.findAppInfo(kept).isDoNotKill());
		// Marking do-not-kill on the second app must not also mark it force-kill.
		assertTrue(!next.findAppInfo(kept).isForceKill());
	}

	@Test
	public void tappingARowOpensItsDetails() throws Exception {
		android.preference.PreferenceManager.getDefaultSharedPreferences(screen).edit()
				.putBoolean(screen.getString(R.string.key_tap_opens_details), true).commit();
		ListView list = (ListView) screen.findViewById(R.id.listView01);
		list.performItemClick(null, 1, 1);
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(GmUserAutorunCtrl.class.getName(), details.getComponent().getClassName());
		// The details activity receives the tapped app's package name in the packagename extra.
		assertEquals("com.example.weather", details.getStringExtra("packagename"));
	}

	private View firstRow() {
		ListView list = (ListView) screen.findViewById(R.id.listView01);
		// A fresh row view each call, built with no convertView to reuse.
		return list.getAdapter().getView(0, null, list);
	}

	@Test
	public void rowsAreRedrawnWhenTheModelTellsItsListsOfAChange() throws Exception {
		final int[] redraws = {0};
		// Counts onChanged calls on the list adapter to prove the rows are redrawn.
		screen.appListAdapter.registerDataSetObserver(new android.database.DataSetObserver() {
			@Override
			public void onChanged() {
				redraws[0]++;
			}
		});
		// As an icon load or a traffic update does, off the UI thread.
		Thread worker = new Thread(() -> screen.appDataModel.onEntryAdded(screen.appDataModel.findAppInfo("com.example.notes")));
		worker.start();
		worker.join();
		settle();
		assertTrue(redraws[0] > 0);
	}

	@Test
	public void rowsShowTheAppsIcons() {
		// The icon goes into the row's ImageView with id grid_separator_id.
		assertNotNull(((android.widget.ImageView) firstRow().findViewById(R.id.grid_separator_id)).getDrawable());
	}

	/** Each app has sent 1.5 MB and received 0.5 MB. */
	@org.robolectric.annotation.Implements(android.net.TrafficStats.class)
	public static final class Traffic {
		@org.robolectric.annotation.Implementation
		protected static long getUidTxBytes(int uid) {
			// Sent is 1536 × 1024 = 1,572,864 bytes for any uid.
			return 1536 * 1024;
		}

		@org.robolectric.annotation.Implementation
		protected static long getUidRxBytes(int uid) {
			// Received is 512 × 1024 = 524,288 bytes; with the sent bytes that is 2,097,152,
			// exactly 2 × 1024 × 1024.
			return 512 * 1024;
		}
	}

	@Test
	@org.robolectric.annotation.Config(shadows = Traffic.class)
	public void rowsShowTheAppsTrafficAsASize() {
		// The 2,097,152 total bytes from the Traffic shadow show as "2.0 MB"; the shadow applies
		// only to this test.
		assertEquals("Traffic: 2.0 MB", ((TextView) firstRow().findViewById(R.id.traffic)).getText().toString());
	}
}
