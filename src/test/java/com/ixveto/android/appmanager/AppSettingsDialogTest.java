/*
 * Robolectric tests for AppSettingsDialog, built over a rule set whose refresh callback only
 * counts its calls. Two tests toggle the dialog's checkboxes and read back the partner box of each
 * yes/no pair and the box tied to each sub-type box. The third applies the checked states and
 * reads the rule flags and the refresh count.
 */
package com.ixveto.android.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixveto.android.strings.AppRuleSet;
import com.ixveto.android.strings.BackupState;
import com.ixveto.android.strings.RuleKind;
import com.lib.util.common.list.Refreshable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppSettingsDialogTest {

	/**
	 * Counts refresh calls made by the rule set, so a test can see how many refreshes an action
	 * caused.
	 */
	private int refills = 0;

	private AppRuleSet rules = new AppRuleSet(new Refreshable() {
		@Override
		public void refresh() {
			refills++;
		}
	});

	private AppSettingsDialog dialog() {
		return new AppSettingsDialog(Robolectric.buildActivity(Activity.class).setup().get(), rules, null);
	}

	@Test
	public void uncheckingOneBoxOfAPairChecksItsPartner() {
		AppSettingsDialog dialog = dialog();
		// Camera No is cleared first, so clearing Yes next would leave neither box of the pair
		// checked; the dialog then checks No again.
		dialog.cameraNoCheck.setChecked(false);
		dialog.cameraYesCheck.setChecked(false);
		assertTrue(dialog.cameraNoCheck.isChecked());
		dialog.gmailNoCheck.setChecked(false);
		assertTrue(dialog.gmailYesCheck.isChecked());
		dialog.runningCheck.setChecked(false);
		assertTrue(dialog.notRunningCheck.isChecked());
	}

	@Test
	public void aSubTypeBoxChecksItsParent() {
		AppSettingsDialog dialog = dialog();
		// Clearing the parent backup box also clears its apk sub-type box, and checking the
		// sub-type box checks the parent again.
		dialog.backupCheck.setChecked(false);
		assertFalse(dialog.backupApkCheck.isChecked());
		dialog.backupApkCheck.setChecked(true);
		assertTrue(dialog.backupCheck.isChecked());
		dialog.userPackageCheck.setChecked(false);
		assertTrue(dialog.systemPackageCheck.isChecked());
		dialog.sdCardCheck.setChecked(true);
		assertTrue(dialog.userPackageCheck.isChecked());
	}

	@Test
	public void okClearsTheUncheckedRulesInOneRefill() {
		AppSettingsDialog dialog = dialog();
		dialog.cameraYesCheck.setChecked(false);
		// Resets the count so that only refreshes caused by applyCheckedStates are counted.
		refills = 0;
		dialog.applyCheckedStates();
		assertFalse(rules.isFlagSet(RuleKind.CanAccessCamera.ordinal(), BackupState.Yes.ordinal()));
		assertTrue(rules.isFlagSet(RuleKind.CanAccessCamera.ordinal(), BackupState.No.ordinal()));
		// Clearing Camera Yes and keeping No must cost exactly one refresh.
		assertEquals(1, refills);
	}
}
