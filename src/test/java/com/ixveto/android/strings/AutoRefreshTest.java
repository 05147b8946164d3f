/*
 * Checks that a second loadAllPackages does not pick up a package installed after the first load,
 * and that an ACTION_PACKAGE_ADDED broadcast makes the next load include it. The test runs with
 * the manifest's Application, so the manager comes from AppMainApplication and the broadcast
 * reaches the receivers the manifest registers.
 */
package com.ixveto.android.strings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ixveto.android.appmanager.AppMainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoRefreshTest {

	@Test
	public void packageBroadcastMakesTheNextLoadReadTheNewApp() {
		Packages.install("com.example.notes", "Notes", 12, 0);
		FirewallManager manager = ((AppMainApplication) RuntimeEnvironment.getApplication()).getAppManager();
		manager.loadAllPackages(false, () -> false);

		Packages.install("com.example.weather", "Weather", 5, 0);
		manager.loadAllPackages(false, () -> false);
		// The second load still lacks Weather, so loading alone does not notice the new install.
		assertNull(manager.findAppInfo("com.example.weather"));

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.weather")));
		// Drains the main looper so the receivers handle the broadcast before the third load.
		shadowOf(Looper.getMainLooper()).idle();
		manager.loadAllPackages(false, () -> false);
		assertNotNull(manager.findAppInfo("com.example.weather"));
	}
}
