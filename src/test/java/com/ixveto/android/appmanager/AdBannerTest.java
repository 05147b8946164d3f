/*
 * Checks that the ad banner, found as a shown TextView reading "Ad", appears on the main and
 * action-log screens while unpaid, and is gone after the donate flow. The paid state is forced by
 * writing BillingController's static servicePaid field through reflection, and reset after every
 * test because a static value outlives the test. Setting the field alone leaves the banner on the
 * main screen; it is expected to go only after the donate button is clicked and the donate screen
 * finishes.
 */
package com.ixveto.android.appmanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.playlist.BillingController;
import com.ixveto.android.gmappmgr.GmUserActionLog;
import com.ixveto.android.gmappmgr.GmUserAppMgr;
import com.ixveto.android.gmappmgr.GmUserDonateActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = OnlineApplication.class)
public class AdBannerTest {

	@After
	public void unpaid() throws Exception {
		setServicePaid(false);
	}

	/** Plays the billing service's answer; only test code may. */
	private static void setServicePaid(boolean paid) throws Exception {
		// setBoolean with a null target works only because servicePaid is static; on an instance
		// field it would throw NullPointerException.
		Field field = BillingController.class.getDeclaredField("servicePaid");
		field.setAccessible(true);
		field.setBoolean(null, paid);
	}

	/**
	 * Hidden views are pruned before their text is read, and isShown() also checks ancestors, so a
	 * banner inside a hidden parent counts as not shown.
	 */
	private static boolean shows(View view, String text) {
		if (!view.isShown()) {
			return false;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean bannerShown(Activity activity) {
		return shows(activity.getWindow().getDecorView(), "Ad");
	}

	@Test
	public void unpaidAppShowsTheBanner() {
		assertTrue(bannerShown(Robolectric.buildActivity(GmUserAppMgr.class).setup().get()));
		assertTrue(bannerShown(Robolectric.buildActivity(GmUserActionLog.class).setup().get()));
	}

	@Test
	public void paymentFromTheMainMenuTakesTheBannerAway() throws Exception {
		setServicePaid(true);
		Activity main = Robolectric.buildActivity(GmUserAppMgr.class).setup().get();
		assertTrue(bannerShown(main));

		// menu Donate (MenuAction.Donate, id ordinal + 1)
		shadowOf(main).clickMenuItem(6);
		Intent donate = shadowOf(main).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(GmUserDonateActivity.class, donate).setup().get();
		// getTouchables() lists the donate screen's touchable views, and each one whose text
		// matches the donate label is clicked.
		for (View button : screen.getWindow().getDecorView().getTouchables()) {
			if (button instanceof TextView && ((TextView) button).getText().toString().equals("Donate through Google Play")) {
				button.performClick();
			}
		}
		// Idles the main looper so any work queued by the click runs before the screen and the
		// banner are checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(screen.isFinishing());
		assertFalse(bannerShown(main));
		// A newly built action-log screen must also come up without the banner.
		assertFalse(bannerShown(Robolectric.buildActivity(GmUserActionLog.class).setup().get()));
	}
}
