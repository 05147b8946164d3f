/*
 * Filters apps on hasAccountPermission: Yes takes apps that have it, No those without, each
 * enabled by its ordinal bit in the BitSet.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum BackgroundToggle {

    Yes,
    No;

    public static void initAll(BitSet toggles) {
	toggles.set(Yes.ordinal());
	toggles.set(No.ordinal());
    }

    /**
     * With both bits set every app passes; with neither set the loop finds nothing and returns
     * false.
     */
    public static boolean matches(AppInfo app, BitSet toggles) {
	if (toggles.get(Yes.ordinal()) && toggles.get(No.ordinal())) {
	    return true;
	}
	for (BackgroundToggle toggle : values()) {
	    if (!toggles.get(toggle.ordinal())) {
		continue;
	    }
	    boolean matched = false;
	    switch (toggle) {
	    case Yes:
		matched = app.hasAccountPermission();
		break;
	    case No:
		matched = !app.hasAccountPermission();
		break;
	    }
	    if (matched) {
		return true;
	    }
	}
	return false;
    }

}
