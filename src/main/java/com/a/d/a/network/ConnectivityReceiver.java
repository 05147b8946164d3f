/*
 * Broadcast receiver that updates the NetworkMonitor's connectivity flag from the intent's extras
 * and notifies the non-null listeners of each change while holding the listener list's lock.
 */
package com.a.d.a.network;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.sdk.core.api.network.ConnectivityListener;
import com.sdk.core.api.receiver.BaseReceiver;
import com.a.d.a.Logger;

import java.util.List;

final class ConnectivityReceiver extends BaseReceiver {
	final NetworkMonitor monitor;

	ConnectivityReceiver(NetworkMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A true no-connectivity extra forces the flag to false; listeners hear about it only if
		// the flag was true before.
		if (intent.getBooleanExtra("noConnectivity", false)) {
			if (this.monitor.connected) {
				this.monitor.connected = false;
				synchronized(this.monitor.listeners) {
					for (ConnectivityListener listener : (List<ConnectivityListener>) this.monitor.listeners)
						if (listener != null)
							listener.onConnectivityChanged(false);
				}
			}
			Logger.log(this, "connectivity lost");
		}
		// This runs even after the no-connectivity branch, so when both extras are present the
		// network info's state decides the final flag and listeners may be notified twice.
		NetworkInfo info = (NetworkInfo) intent.getExtras().get("networkInfo");
		if (info != null) {
			if (this.monitor.connected != info.isConnected()) {
				this.monitor.connected = info.isConnected();
				synchronized(this.monitor.listeners) {
					for (ConnectivityListener listener : (List<ConnectivityListener>) this.monitor.listeners)
						if (listener != null)
							listener.onConnectivityChanged(info.isConnected());
				}
			}
			Logger.log(null, info.getTypeName().toString() + " {" + "isConnected = " + info.isConnected() + "}");
		}
	}

}
