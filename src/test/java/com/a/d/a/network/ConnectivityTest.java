/*
 * Checks that ModuleHost follows connectivity broadcasts. The host starts online, goes offline on
 * a no-connectivity broadcast, and comes back online when a broadcast carries a connected Wi-Fi
 * NetworkInfo. Robolectric queues broadcasts on the main looper, so the helper idles that looper
 * to deliver each one before the next assertion runs.
 */
package com.a.d.a.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.appframe.platform.ModuleHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectivityTest {

	private static void broadcast(Application app, Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void moduleHostFollowsConnectivityBroadcasts() {
		Application app = RuntimeEnvironment.getApplication();
		// normal permissions of the manifest, granted at install on a device
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE);
		ModuleHost host = new ModuleHost(app);
		// A fresh host reports online before any broadcast has arrived.
		assertTrue(host.isOnlineReady());

		broadcast(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		assertFalse(host.isOnlineReady());

		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// NetworkInfo has no public setter for its type name, so it is set by reflection to make
		// the info read as Wi-Fi.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		broadcast(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
		assertTrue(host.isOnlineReady());
	}
}
