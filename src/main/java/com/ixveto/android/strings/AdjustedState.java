/*
 * Sorts apps into three buckets by internet permission and 2G/3G or wifi blocking; a BitSet
 * indexed by ordinal selects buckets, and initAll sets all three.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum AdjustedState {

    Adjusted,
    NotAdjusted,
    No;

    public static void initAll(BitSet toggles) {
	toggles.set(Adjusted.ordinal());
	toggles.set(NotAdjusted.ordinal());
	toggles.set(No.ordinal());
    }

    /**
     * True when any selected bucket fits the app; the buckets cover every app, so all three bits
     * return true early, and no bits return false.
     */
    public static boolean matches(AppInfo app, BitSet toggles) {
	if (toggles.get(Adjusted.ordinal()) && toggles.get(NotAdjusted.ordinal()) && toggles.get(No.ordinal())) {
	    return true;
	}
	for (AdjustedState toggle : values()) {
	    if (!toggles.get(toggle.ordinal())) {
		continue;
	    }
	    boolean matched = false;
	    switch (toggle) {
	    case Adjusted:
		matched = app.hasInternetPermission() && (app.is2G3GBlocked() || app.isWifiBlocked());
		break;
	    case NotAdjusted:
		matched = app.hasInternetPermission() && !app.is2G3GBlocked() && !app.isWifiBlocked();
		break;
	    case No:
		matched = !app.hasInternetPermission();
		break;
	    }
	    if (matched) {
		return true;
	    }
	}
	return false;
    }

}
