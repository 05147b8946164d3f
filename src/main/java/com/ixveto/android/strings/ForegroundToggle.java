/*
 * Filters apps on hasLocationPermission: Yes keeps apps that have it, No keeps those lacking it,
 * each chosen by its ordinal bit in a BitSet.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum ForegroundToggle {

    Yes,
    No;

    public static void initAll(BitSet toggles) {
	toggles.set(Yes.ordinal());
	toggles.set(No.ordinal());
    }

    /**
     * Both bits set passes every app at once; a cleared BitSet returns false for all.
     */
    public static boolean matches(AppInfo app, BitSet toggles) {
	if (toggles.get(Yes.ordinal()) && toggles.get(No.ordinal())) {
	    return true;
	}
	for (ForegroundToggle toggle : values()) {
	    if (!toggles.get(toggle.ordinal())) {
		continue;
	    }
	    boolean matched = false;
	    switch (toggle) {
	    case Yes:
		matched = app.hasLocationPermission();
		break;
	    case No:
		matched = !app.hasLocationPermission();
		break;
	    }
	    if (matched) {
		return true;
	    }
	}
	return false;
    }
}
