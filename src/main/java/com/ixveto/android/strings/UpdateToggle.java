/*
 * Filters apps on hasWakeLockPermission: Yes matches apps holding it, No those without, each
 * enabled by its ordinal bit in a BitSet.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum UpdateToggle {

    Yes,
    No;

    public static void initAll(BitSet toggles) {
	toggles.set(Yes.ordinal());
	toggles.set(No.ordinal());
    }

    /**
     * Both bits set passes every app; no bits set passes none.
     */
    public static boolean matches(AppInfo app, BitSet toggles) {
	if (toggles.get(Yes.ordinal()) && toggles.get(No.ordinal())) {
	    return true;
	}
	for (UpdateToggle toggle : values()) {
	    if (!toggles.get(toggle.ordinal())) {
		continue;
	    }
	    boolean matched = false;
	    switch (toggle) {
	    case Yes:
		matched = app.hasWakeLockPermission();
		break;
	    case No:
		matched = !app.hasWakeLockPermission();
		break;
	    }
	    if (matched) {
		return true;
	    }
	}
	return false;
    }

}
