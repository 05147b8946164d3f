/*
 * Tracks whether the device is online and passes changes to registered ConnectivityListeners. The
 * constructor reads the current state and picks one update source: a ConnectivityReceiver when the
 * wifi-state permission is held, else a ConnectivityPoller posted on the handler when the
 * network-state permission is held, else none. Without the internet permission the flag stays
 * false. Both sources write the connected flag directly. dispose must be the last call, as it
 * nulls fields the other methods use.
 */
package com.a.d.a.network;

import android.content.Context;
import android.os.Handler;

import com.a.c.a.Disposable;
import com.sdk.core.api.network.ConnectivityListener;
import com.app.device.core.apps.DeviceHelper;

import java.util.LinkedList;
import java.util.List;

public class NetworkMonitor implements Disposable {
	Context context = null;
	boolean connected = false;
	/**
	 * Raw list of ConnectivityListener, also used as the lock for every add, remove and
	 * notification.
	 */
	List listeners = null;
	private ConnectivityReceiver receiver = null;
	private Handler handler = null;
	private ConnectivityPoller poller = null;
	private int pollInterval = 30000;

	public NetworkMonitor(Context context, Handler handler) {
		this.context = context;
		if (handler == null)
			handler = new Handler();
		this.handler = handler;
		this.listeners = new LinkedList();
		if (DeviceHelper.hasPermission(this.context, "android.permission.INTERNET")) {
			this.connected = NetworkUtils.isNetworkConnected(this.context);
			if (DeviceHelper.hasPermission(this.context, "android.permission.ACCESS_WIFI_STATE")) {
				this.receiver = new ConnectivityReceiver(this);
				this.receiver.register(this.context, null);
			} else if (DeviceHelper.hasPermission(this.context, "android.permission.ACCESS_NETWORK_STATE")) {
				this.poller = new ConnectivityPoller(this);
				handler.postDelayed(this.poller, this.pollInterval);
			}
		}
	}

	public final boolean isConnected() {
		return this.connected;
	}

	public final boolean addListener(ConnectivityListener listener) {
		boolean added = false;
		if (listener != null) {
			synchronized(listeners) {
				if (!this.listeners.contains(listener)) {
					this.listeners.add(listener);
					added = true;
				}
			}
		}
		return added;
	}

	public final boolean removeListener(ConnectivityListener listener) {
		boolean removed = false;
		if (listener != null) {
			synchronized(listeners) {
				if (this.listeners.contains(listener)) {
					this.listeners.remove(listener);
					// Removing a listener also disposes it; a listener not in the list is left
					// untouched and false is returned.
					listener.dispose();
					removed = true;
				}
			}
		}
		return removed;
	}

	@Override
	public final void dispose() {
		// Pending posts of the poller are dropped before it is disposed and before the monitor's
		// fields are cleared.
		this.handler.removeCallbacks(this.poller);
		if (this.poller != null) {
			this.poller.dispose();
			this.poller = null;
		}
		if (this.receiver != null) {
			this.receiver.unregister();
			this.receiver.dispose();
			this.receiver = null;
		}
		if (this.listeners != null) {
			synchronized(listeners) {
				for (ConnectivityListener listener : (List<ConnectivityListener>) listeners)
					if (listener != null)
						listener.dispose();
				this.listeners.clear();
			}
			this.listeners = null;
		}
		this.handler = null;
		this.context = null;
	}
}
