/*
 * Filters apps on hasCallPermission: Yes matches apps holding it, No the rest, with each side
 * enabled by its ordinal bit in a BitSet.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum BootToggle {

    Yes,
    No;

    public static void initAll(BitSet toggles) {
	toggles.set(Yes.ordinal());
	toggles.set(No.ordinal());
    }

    /**
     * Both bits mean no filtering; an empty BitSet rejects every app.
     */
    public static boolean matches(AppInfo app, BitSet toggles) {
	if (toggles.get(Yes.ordinal()) && toggles.get(No.ordinal())) {
	    return true;
	}
	for (BootToggle toggle : values()) {
	    if (!toggles.get(toggle.ordinal())) {
		continue;
	    }
	    boolean matched = false;
	    switch (toggle) {
	    case Yes:
		matched = app.hasCallPermission();
		break;
	    case No:
		matched = !app.hasCallPermission();
		break;
	    }
	    if (matched) {
		return true;
	    }
	}
	return false;
    }

}
