/*
 * Tests the UmengUpdateChecker made by UmengUpdateModule, with the update agent's latest release
 * and the "gmucm" online parameter set by each test. A newer release shows the app's own dialog,
 * whose message ends with the release notes on a new line. With "gmucm" set to "1" no app dialog
 * shows, and with no release nothing shows. Each check idles the main looper so posted work runs
 * before the dialog is looked up.
 */
package com.welveto.module.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.appframe.platform.ModuleHost;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UmengUpdateCheckerTest {

	/**
	 * Each call makes a new checker over its own activity and ModuleHost.
	 */
	private UmengUpdateChecker checker() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		return new UmengUpdateModule(new ModuleHost(activity), false).createUpdateChecker();
	}

	@After
	public void noRelease() {
		// The agent's latest release and the online parameter are static state, so they are reset
		// after every test to keep one test's setup from reaching the next.
		UmengUpdateAgent.setLatest(null);
		MobclickAgent.setConfigParam("gmucm", "");
	}

	@Test
	public void newerVersionOffersTheUpdate() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		UmengUpdateAgent.setLatest(new UpdateResponse("Faster app list"));

		checker().checkUpdate(activity);
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The message is expected to end with a newline followed by the release notes given to
		// setLatest.
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith("\nFaster app list"));
	}

	@Test
	public void onlineParameterLeavesTheNewerVersionToTheSdkDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		UmengUpdateAgent.setLatest(new UpdateResponse("Faster app list"));
		MobclickAgent.setConfigParam("gmucm", "1");

		checker().checkUpdate(activity);
		shadowOf(Looper.getMainLooper()).idle();

		// Null means no AlertDialog was recorded at all during this test.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void noNewerVersionShowsNothing() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();

		checker().checkUpdate(activity);
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
