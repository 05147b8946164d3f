package com.ixveto.android.strings;

/**
 * Told each w_rcvact row PackageDatabase.loadRcvActs reads; the settings object is reused.
 */
public interface SettingsListener {
	void onSettingsChanged(PackageSettings settings);
}
