/*
 * Robolectric tests that install a Notes package with two receivers and open its autorun control
 * screen from the main screen. They then drive the screen's rows, its action dialog and its menu.
 * rootDevice points the device.root property at a temporary folder that links to
 * stubs/device/system, and tearDown clears the property again. deviceState replays the enable and
 * disable commands recorded in commands.log into Robolectric's package manager, so the device
 * state can be asserted. result and waitFor idle the main looper until background work posts its
 * toast or its rows.
 */
package com.ixveto.android.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixveto.android.gmappmgr.GmUserAppMgr;
import com.ixveto.android.gmappmgr.GmUserAutorunCtrl;
import com.ixveto.android.gmappmgr.R;
import com.ixveto.android.strings.AppPolicy;
import com.ixveto.android.strings.Packages;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// The autorun control screen opened from the main screen; the device's root shell is the stand-in
// in stubs/device (as in RootExecutorTest).
@RunWith(RobolectricTestRunner.class)
public class AutorunControlTest {
	/**
	 * Only BOOT gets an intent filter, so only its row title carries the "(Boot completed)"
	 * suffix.
	 */
	private static final String PKG = "com.example.notes";
	private static final ComponentName BOOT = new ComponentName(PKG, PKG + ".BootReceiver");
	private static final ComponentName SMS = new ComponentName(PKG, PKG + ".SmsReceiver");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The same package manager receives the installed receivers and, through deviceState, the
	 * replayed commands.
	 */
	private final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();

	@After
	public void tearDown() {
		// Clearing the property keeps root from carrying over into a test that never called
		// rootDevice.
		System.clearProperty("device.root");
	}

	private void rootDevice() throws Exception {
		// An absolute target is needed because a relative link target resolves against the link's
		// own folder. Deleting this link later takes the root shell away again.
		Files.createSymbolicLink(new File(folder.getRoot(), "system").toPath(), new File("stubs/device/system").getAbsoluteFile().toPath());
		System.setProperty("device.root", folder.getRoot().getPath());
	}

	/**
	 * Installs Notes with its two receivers (BootReceiver listens to BOOT_COMPLETED), opens the main
	 * screen and from it the app's autorun control through openDetails (what a row tap and the row
	 * menu's autorun control call), and waits for the rows.
	 */
	private AppDetailActivity open() {
		PackageInfo info = Packages.install(PKG, "Notes", 1, 0);
		// Added to the package's receivers this way, Robolectric takes their intent filters too.
		shadowOf(pm).addOrUpdateReceiver(receiver(info, BOOT));
		shadowOf(pm).addOrUpdateReceiver(receiver(info, SMS));
		shadowOf(pm).addIntentFilterForReceiver(BOOT, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));

		AppManagerActivity main = Robolectric.buildActivity(GmUserAppMgr.class).setup().get();
		main.openDetails((AppPolicy) main.appDataModel.findPackage(PKG));
		// openDetails only starts the activity; the test reads the started intent, checks its
		// target class and builds that activity itself.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(GmUserAutorunCtrl.class.getName(), intent.getComponent().getClassName());
		AppDetailActivity detail = Robolectric.buildActivity(GmUserAutorunCtrl.class, intent).setup().get();
		// The rows load in the background, so the test waits until both receivers are listed.
		waitFor(() -> detail.listAdapter.getCount() == 2);
		return detail;
	}

	private static ActivityInfo receiver(PackageInfo info, ComponentName name) {
		ActivityInfo receiver = new ActivityInfo();
		receiver.packageName = name.getPackageName();
		receiver.name = name.getClassName();
		// Sharing the installed package's applicationInfo ties the receiver to that package.
		receiver.applicationInfo = info.applicationInfo;
		return receiver;
	}

	private static void waitFor(BooleanSupplier done) {
		// Loops until the condition holds, failing with "timed out" after 30 seconds. Each pass
		// runs the pending main-looper tasks and yields, so background threads can progress.
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); ) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
	}

	/**
	 * Waits for the result toast of the task just started.
	 */
	private static String result() {
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		String text = ShadowToast.getTextOfLatestToast();
		// Without this reset, the next result call would return the same toast text at once
		// instead of waiting for a new toast.
		ShadowToast.reset();
		return text;
	}

	/**
	 * The row as the list shows it: its title and, after " = ", its switch.
	 */
	private static String row(AppDetailActivity detail, int position) {
		ListView list = detail.findViewById(R.id.detail_list);
		// A fresh view from getView with a null convertView reflects the adapter's current data,
		// for example "SmsReceiver = true".
		View view = list.getAdapter().getView(position, null, list);
		return ((TextView) view.findViewById(R.id.title_id)).getText() + " = " + ((CheckBox) view.findViewById(R.id.check_box_id)).isChecked();
	}

	/**
	 * What the device's package manager now holds: the stand-in pm records each command it was
	 * given (commands.log), and the system applies them.
	 */
	private int deviceState(ComponentName component) throws Exception {
		for (String line : Files.readAllLines(new File(folder.getRoot(), "commands.log").toPath())) {
			String[] words = line.split(" ");
			// A line such as "pm disable com.example.notes/com.example.notes.BootReceiver" splits
			// into pm, disable and a flattened component name. That name is unflattened and set to
			// DISABLED. Lines are replayed in order, so a later command for the same component
			// wins.
			if (words[0].equals("pm") && (words[1].equals("enable") || words[1].equals("disable"))) {
				pm.setComponentEnabledSetting(ComponentName.unflattenFromString(words[2]), words[1].equals("enable")
						? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
			}
		}
		// If no logged command named the component, this returns whatever pm held before, which is
		// DEFAULT for an untouched receiver.
		return pm.getComponentEnabledSetting(component);
	}

	private static String actionLog(AppDetailActivity detail) {
		StringBuilder logged = new StringBuilder();
		// Each column of every row is followed by '|', so the tests can match a logged entry as a
		// substring.
		try (SQLiteDatabase db = detail.openOrCreateDatabase("w_actlog", 0, null); Cursor rows = db.rawQuery("SELECT * FROM w_actlogmain", null)) {
			while (rows.moveToNext()) {
				for (int i = 0; i < rows.getColumnCount(); i++) {
					logged.append(rows.getString(i)).append('|');
				}
			}
		}
		return logged.toString();
	}

	@Test
	public void toggleApplyAndResetChangeTheReceiversOnTheDevice() throws Exception {
		rootDevice();
		AppDetailActivity detail = open();
		assertEquals("Notes", ((TextView) detail.findViewById(R.id.detail_name)).getText().toString());
		assertEquals("Version 1.0", ((TextView) detail.findViewById(R.id.detail_summary)).getText().toString());
		assertEquals("BootReceiver (Boot completed) = true", row(detail, 0));
		assertEquals("SmsReceiver = true", row(detail, 1));

		// Tap the first row, then the dialog's first action: Toggle.
		ListView list = detail.findViewById(R.id.detail_list);
		// Tapping row 0 opens an action dialog. Its list view is fetched and its first item is
		// clicked.
		list.performItemClick(null, 0, 0);
		ListView actions = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		actions.performItemClick(null, 0, 0);
		assertEquals(detail.getString(R.string.save_succ), result());
		// The row already shows the switch off and the action log records the disable. The device
		// itself is checked only after the Apply menu item below.
		assertTrue(row(detail, 0).endsWith(" = false"));
		String log = actionLog(detail);
		assertTrue(log, log.contains("Disabled: Notes | BootReceiver"));

		// Menu item ids are the AppAction2 ordinal plus one, so ordinal 0 maps to id 1.
		shadowOf(detail).clickMenuItem(AppAction2.ApplyCurrApp.ordinal() + 1);
		assertEquals(detail.getString(R.string.save_succ), result());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, deviceState(BOOT));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, deviceState(SMS));

		shadowOf(detail).clickMenuItem(AppAction2.ResetCurrApp.ordinal() + 1);
		assertEquals(detail.getString(R.string.save_succ), result());
		// Resetting re-enables BOOT on the device and turns its row back on.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, deviceState(BOOT));
		assertTrue(row(detail, 0).endsWith(" = true"));
	}

	@Test
	public void disableAllTurnsEveryReceiverOff() throws Exception {
		rootDevice();
		AppDetailActivity detail = open();
		shadowOf(detail).clickMenuItem(AppAction2.DisableCurrApp.ordinal() + 1);
		assertEquals(detail.getString(R.string.save_succ), result());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, deviceState(BOOT));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, deviceState(SMS));
		assertTrue(row(detail, 1).endsWith(" = false"));
		// Opened again, the screen reads both off from the device.
		AppDetailActivity again = Robolectric.buildActivity(GmUserAutorunCtrl.class, detail.getIntent()).setup().get();
		waitFor(() -> again.listAdapter.getCount() == 2);
		assertEquals("BootReceiver (Boot completed) = false", row(again, 0));
	}

	@Test
	public void withoutRootARowSwitchOnlySaysRootIsNeeded() throws Exception {
		// rootDevice is not called, so device.root stays unset.
		AppDetailActivity detail = open();
		ListView list = detail.findViewById(R.id.detail_list);
		View view = list.getAdapter().getView(1, null, list);
		// The toast is cleared first, so the assertion sees only the toast from this click.
		ShadowToast.reset();
		((CheckBox) view.findViewById(R.id.check_box_id)).performClick();
		assertEquals(detail.getString(R.string.text_warn_need_root_access_page_2), ShadowToast.getTextOfLatestToast());
		assertTrue(row(detail, 1).endsWith(" = true"));
		// Without root, the row stays checked and SMS keeps its untouched DEFAULT state.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(SMS));
	}

	@Test
	public void aToggleTheDeviceRefusesLeavesTheRowAsItWas() throws Exception {
		rootDevice();
		AppDetailActivity detail = open();
		ListView list = detail.findViewById(R.id.detail_list);
		((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.check_box_id)).performClick();
		// With root in place, the first switch click succeeds.
		assertEquals(detail.getString(R.string.save_succ), result());
		// Then the root shell goes away.
		Files.delete(new File(folder.getRoot(), "system").toPath());
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.check_box_id)).performClick();
		// With the link removed, the second click fails, and row 0 keeps its earlier checked
		// state.
		assertEquals(detail.getString(R.string.save_failed), result());
		assertEquals("BootReceiver (Boot completed) = true", row(detail, 0));
	}
}
