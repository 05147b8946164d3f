package com.ixveto.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutDialogTest {

	@Test
	public void showsTheAppsVersionAndRateOpensTheMarketPage() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		String versionName = activity.getPackageManager()
				.getPackageInfo(activity.getPackageName(), 0).versionName;
		AboutDialog dialog = new AboutDialog(activity, null, true);
		dialog.show();

		assertEquals("Version " + versionName,
				((TextView) dialog.findViewById(R.id.aboutVersion)).getText().toString());
		dialog.findViewById(R.id.aboutRateApp).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
		assertFalse(dialog.isShowing());
	}
}
