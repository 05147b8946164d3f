package com.sdk.core.api.network;

import com.a.c.a.Disposable;

/**
 * Told when the device's network connection comes or goes.
 */
public interface ConnectivityListener extends Disposable {
	void onConnectivityChanged(boolean connected);
}
