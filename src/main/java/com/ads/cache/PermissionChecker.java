package com.ads.cache;

import android.Manifest;

import com.app.device.core.apps.DeviceHelper;

/**
 * Feedback needs the network, so it is ready only with the INTERNET permission.
 */
final class PermissionChecker {
	private AdsManager manager;

	PermissionChecker(AdsManager manager) {
		this.manager = manager;
	}

	final boolean isReady() {
		return manager != null && DeviceHelper.hasPermission(manager.getContext(), Manifest.permission.INTERNET);
	}

	final void release() {
		manager = null;
	}
}
