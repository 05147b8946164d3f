/*
 * Uses the main screen's home menu item to open the About dialog and checks its version text. It
 * follows the neutral button to the help activity and checks which page its WebView loads. It then
 * reopens About and follows the rate item to a market details URI for this package.
 */
package com.ixveto.android.appmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixveto.android.gmappmgr.GmUserAppMgr;
import com.ixveto.android.gmappmgr.GmUserHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The About and Help screens reached from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutFromMainTest {

	/**
	 * Idles the main looper so any work the click queued has run before the next started intent is
	 * read; Robolectric returns null when nothing was started.
	 */
	private static Intent next(AppManagerActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void homeOpensAboutWithTheVersionItsShippedHelpPageAndItsMarketPage() {
		AppManagerActivity main = Robolectric.buildActivity(GmUserAppMgr.class).setup().get();
		shadowOf(main).clickMenuItem(android.R.id.home);
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		// The version text is read from the dialog's own aboutVersion view, so the layout must
		// keep that id.
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.aboutVersion)).getText().toString());

		about.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Intent help = next(main);
		assertEquals(GmUserHelp.class.getName(), help.getComponent().getClassName());
		GmUserHelp screen = Robolectric.buildActivity(GmUserHelp.class, help).setup().get();
		// The WebView is expected to be the first child of the content frame, that is, the
		// screen's whole content view.
		WebView web = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_res/raw/help.htm", shadowOf(web).getLastLoadedUrl());

		shadowOf(main).clickMenuItem(android.R.id.home);
		ShadowDialog.getLatestDialog().findViewById(R.id.aboutRateApp).performClick();
		assertEquals("market://details?id=" + main.getPackageName(), next(main).getDataString());
	}
}
