/*
 * Robolectric tests of the AboutDialog buttons and views. Each check opens a fresh dialog over one
 * activity and clicks one view or dialog button. next() then drains the main looper and takes the
 * next started intent from the activity's shadow, so posted click work has run before the intent
 * is read. Feedback, share, website and help each start a different intent. The share-app view
 * opens a WhatsNewDialog instead.
 */
package com.ixveto.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixveto.android.gmappmgr.GmUserHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutButtonsTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own activity and its
	 * own record of started intents.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	private AboutDialog open() {
		// The class passed in is the help screen that the neutral button is expected to start.
		AboutDialog dialog = new AboutDialog(activity, GmUserHelp.class, true);
		dialog.show();
		return dialog;
	}

	/**
	 * Returns null when nothing was started, which the market dialog's OK check relies on.
	 */
	private Intent next() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void feedbackShareWebsiteAndSettingsStartTheirIntents() {
		// The feedback view is expected to start a SENDTO mail with subject "Feedback" and a body
		// whose first line names the app.
		open().findViewById(R.id.aboutFeedback).performClick();
		Intent mail = next();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:support@mail.example", mail.getDataString());
		assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("App: App Manager\n"));

		// Each click uses a newly opened dialog, since the neutral button's click below is shown
		// to close its dialog.
		open().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text points at this package's market page, built from
		// activity.getPackageName().
		assertEquals("Try App Manager: market://details?id=" + activity.getPackageName(),
				send.getStringExtra(Intent.EXTRA_TEXT));

		open().findViewById(R.id.aboutGotoWebsite).performClick();
		Intent site = next();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.appmaker.example", site.getDataString());

		AboutDialog dialog = open();
		// Keeping the reference lets the test check both that help starts and that this dialog is
		// no longer showing.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertEquals(GmUserHelp.class.getName(), next().getComponent().getClassName());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void moreAppsOpensTheWhatsNewDialogAndItsRateOpensTheMarket() {
		open().findViewById(R.id.aboutShareApp).performClick();
		// This view starts no intent. Its result is the latest dialog Robolectric recorded.
		WhatsNewDialog market = (WhatsNewDialog) ShadowDialog.getLatestDialog();
		assertTrue(market.isShowing());
		assertEquals("https://news.example/gmapps.htm",
				shadowOf((WebView) ((ViewGroup) market.findViewById(android.R.id.custom)).getChildAt(0)).getLastLoadedUrl());
		// the market page has no Rate button; OK closes it
		assertEquals(android.view.View.GONE, market.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		market.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// OK starts nothing, so next() returns null.
		assertNull(next());
		assertFalse(market.isShowing());

		// A WhatsNewDialog made directly with these arguments does show a Rate button. Rate starts
		// the market page of this package and closes the dialog.
		WhatsNewDialog whatsNew = new WhatsNewDialog(activity, 4, null);
		whatsNew.show();
		whatsNew.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent rate = next();
		assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());
		assertFalse(whatsNew.isShowing());
	}
}
