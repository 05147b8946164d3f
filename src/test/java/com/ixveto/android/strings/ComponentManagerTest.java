/*
 * Builds a ComponentManager for one package with two receivers in Robolectric's package manager.
 * BootReceiver has a BOOT_COMPLETED filter, and SmsReceiver has been disabled. The test checks
 * each row's name and enabled state, how group changes are tracked when rows are toggled, and that
 * committing the pending changes marks the AppInfo's autorun as modified.
 */
package com.ixveto.android.strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.ixveto.android.common.app.ui.ComponentListEntry;
import com.ixveto.android.gmappmgr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComponentManagerTest {

	@Test
	public void rowsShowEachReceiverWithItsStateAndBroadcasts() {
		Packages.install("com.example.notes", "Notes", 12, 0);
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		ComponentName boot = new ComponentName("com.example.notes", "com.example.notes.BootReceiver");
		ComponentName sms = new ComponentName("com.example.notes", "com.example.notes.SmsReceiver");
		shadowOf(pm).addReceiverIfNotPresent(boot);
		shadowOf(pm).addReceiverIfNotPresent(sms);
		shadowOf(pm).addIntentFilterForReceiver(boot, new IntentFilter("android.intent.action.BOOT_COMPLETED"));
		// A disabled component shows up as a row that is not enabled.
		pm.setComponentEnabledSetting(sms, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		// After clearing, BOOT_COMPLETED is the only action PackageRegistry knows, with
		// R.string.receiver_boot_completed as its label.
		PackageRegistry.clear();
		PackageRegistry.put("android.intent.action.BOOT_COMPLETED", R.string.receiver_boot_completed,
				R.string.receiver_boot_completed_desc, 0);

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppInfo app = new AppInfo("com.example.notes", 12);
		ComponentManager manager = new ComponentManager(activity, app, app);
		// The rows are built when the manager is applied to the activity.
		manager.applyToActivity(activity);

		// Two rows, in the order BootReceiver then SmsReceiver.
		assertEquals(2, manager.getItemList().getItems().size());
		ComponentListEntry first = (ComponentListEntry) manager.getItemList().getItems().get(0);
		ComponentListEntry second = (ComponentListEntry) manager.getItemList().getItems().get(1);
		// A row name is the short class name, followed by the registered label of its broadcast in
		// parentheses. SmsReceiver has no filter, so its row shows the bare name.
		assertEquals("BootReceiver (Boot completed)", first.getName());
		assertTrue(first.isEnabled());
		assertEquals("SmsReceiver", second.getName());
		assertFalse(second.isEnabled());

		// A row switched off is the state its group is to take; enabling all turns every row on.
		first.setEnabled(false);
		assertFalse(manager.isGroupChanged(first.getGroup()));
		manager.setAllEnabled(true);
		assertTrue(manager.isGroupChanged(second.getGroup()));

		// takePendingInfo gathers the changes made to the rows, and commit applies them to the
		// AppInfo.
		manager.takePendingInfo().commit();
		assertTrue(app.isAutorunModified());
	}
}
