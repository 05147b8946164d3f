/*
 * Tests the donate screen by its visible text. collect walks the decor view tree for every
 * TextView, and texts keeps the text of the visible ones. click presses the first TextView whose
 * text matches exactly and drains the main looper, or fails and lists the visible texts. The tests
 * cover opening from the main menu with a cancelled payment, the licence check without a licence
 * file, and a licence file the screen refuses. They also check that the feedback mail carries the
 * MD5 hex of ANDROID_ID instead of the id itself.
 */
package com.ixveto.android.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a.d.a.StringUtils;
import com.a.d.a.crypto.Md5Util;
import com.app.core.module.license.LicensePrefs;
import com.app.core.module.license.PackageLicenseTest;
import com.appframe.app.ApplicationBase;
import com.ixveto.android.appmanager.BackupPaths;
import com.ixveto.android.gmappmgr.GmUserAppMgr;
import com.ixveto.android.gmappmgr.GmUserDonateActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DonateScreenTest {
	private final ApplicationBase app = (ApplicationBase) RuntimeEnvironment.getApplication();

	/**
	 * Depth-first, parent before children. Buttons are collected too, since Button extends
	 * TextView.
	 */
	private static void collect(View view, List<TextView> out) {
		if (view instanceof TextView) {
			out.add((TextView) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static List<String> texts(Activity activity) {
		List<TextView> views = new ArrayList<TextView>();
		collect(activity.getWindow().getDecorView(), views);
		List<String> out = new ArrayList<String>();
		for (TextView view : views) {
			// Hidden views are left out so assertions see only what is shown. click, unlike texts,
			// matches hidden views as well.
			if (view.getVisibility() == View.VISIBLE) {
				out.add(view.getText().toString());
			}
		}
		return out;
	}

	private static void click(Activity activity, String text) {
		List<TextView> views = new ArrayList<TextView>();
		collect(activity.getWindow().getDecorView(), views);
		for (TextView view : views) {
			// Only the first match in tree order is clicked, and the looper is idled so its
			// effects are done on return.
			if (view.getText().toString().equals(text)) {
				view.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no " + text + " in " + texts(activity));
	}

	private static Activity donate() {
		return Robolectric.buildActivity(GmUserDonateActivity.class).setup().get();
	}

	@Test
	public void mainMenuOpensThePaymentsAndAnUnpaidPaymentIsCancelled() {
		Activity main = Robolectric.buildActivity(GmUserAppMgr.class).setup().get();
		// menu Donate (MenuAction.Donate, id ordinal + 1)
		shadowOf(main).clickMenuItem(6);
		// The started intent is fed to a new controller, since Robolectric does not launch the
		// next activity by itself.
		Activity activity = Robolectric.buildActivity(GmUserDonateActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		List<String> shown = texts(activity);
		assertTrue(shown.toString(), shown.contains("Google Play"));
		assertFalse(shown.contains("Choose how to donate"));
		// "Check licence" is expected second to last among the visible texts.
		assertEquals("Check licence", shown.get(shown.size() - 2));

		click(activity, "Donate through Google Play");

		// the spinner went up with the payment and the "cancelled" answer closed it
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
		assertFalse(app.getModuleHost().getBilling().isPaid());
	}

	@Test
	public void checkLicenceWithoutFileShowsThePayments() {
		// With the licence file deleted, the check opens a list of payment choices whose first
		// item is "google".
		new File(BackupPaths.getFormattedPath(app.getPackageName())).delete();
		Activity activity = donate();

		click(activity, "Check licence");

		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(list.isShowing());
		assertEquals("google", shadowOf(list).getItems()[0].toString());
	}

	@Test
	public void licenceOfAnotherDeviceOpensNoPayment() throws Exception {
		String pkg = app.getPackageName();
		File file = new File(BackupPaths.getFormattedPath(pkg));
		// The file goes at the path the screen reads, and its parent folders are created first.
		file.getParentFile().mkdirs();
		FileWriter out = new FileWriter(file);
		// The data attribute nests two encrypt calls: the inner one over the package name and a
		// fixed id string, the outer one keyed by LicensePrefs.encodedKey.
		out.write("<?xml version='1.0' encoding='utf-8'?><gmlicdata version=\"1\"><package packagename=\"" + pkg
				+ "\" id=\"1\" data=\"" + PackageLicenseTest.encrypt(StringUtils.fromBytes(LicensePrefs.encodedKey), PackageLicenseTest.encrypt(pkg, "356938035643809")) + "\" /></gmlicdata>");
		out.close();
		Activity activity = donate();

		click(activity, "Check licence");

		// refused: no payment opens by the licence, the payments are offered
		assertEquals("google", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
		assertFalse(app.getModuleHost().getBilling().isPaid());
		// Removed so this licence file does not remain for later tests.
		file.delete();
	}

	@Test
	public void feedbackMailCarriesOnlyTheHashOfTheDeviceId() {
		// ANDROID_ID is set so the mail's Id line can be compared with its MD5 hex, and the body
		// can be checked not to hold the raw value.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		Activity activity = donate();

		// Menu ids here are the DonateMenu ordinal plus one.
		shadowOf(activity).clickMenuItem(DonateMenu.feedback.ordinal() + 1);

		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.endsWith("\nId: " + Md5Util.md5Hex("a1b2c3d4") + "\n"));
		assertFalse(body.contains("a1b2c3d4"));
	}
}
