/*
 * Runnable that checks connectivity when run and pushes any change into the NetworkMonitor it was
 * built with.
 */
package com.a.d.a.network;

import com.sdk.core.api.network.ConnectivityListener;
import com.a.d.a.Logger;
import com.a.d.a.async.ControlledRunnable;

import java.util.List;

final class ConnectivityPoller extends ControlledRunnable {
	final NetworkMonitor monitor;

	ConnectivityPoller(NetworkMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public final void run() {
		boolean connected = NetworkUtils.isNetworkConnected(monitor.context);
		// Listeners hear only changes; the flag is stored first, so isConnected already returns
		// the new value inside the callback.
		if (this.monitor.connected != connected) {
			this.monitor.connected = connected;
			synchronized(this.monitor.listeners) {
				for (ConnectivityListener listener : (List<ConnectivityListener>) this.monitor.listeners)
					if (listener != null)
						listener.onConnectivityChanged(connected);
			}
		}
		Logger.log(this, "connectivity flag=" + Boolean.valueOf(connected).toString());
	}
}
