package com.ixveto.android.appmanager;

import android.net.TrafficStats;
import android.os.Build;

import com.base.android.pkg.install.ValuePair;

/**
 * What the device offers: moving apps to the SD card (API 8 and up) and its network traffic.
 */
final class DeviceStats {
	private DeviceStats() {
	}

	static boolean isMoveSupported() {
		return Build.VERSION.SDK_INT >= 8;
	}

	/**
	 * Bytes received (first) and sent (second) since boot; null when the device does not count.
	 */
	static ValuePair getTrafficInfo() {
		long received = TrafficStats.getTotalRxBytes();
		long sent = TrafficStats.getTotalTxBytes();
		if (received == TrafficStats.UNSUPPORTED || sent == TrafficStats.UNSUPPORTED) {
			return null;
		}
		ValuePair traffic = new ValuePair();
		traffic.first = received;
		traffic.second = sent;
		return traffic;
	}
}
