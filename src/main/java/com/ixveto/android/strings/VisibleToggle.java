/*
 * Filters apps on isSearchMatched: Yes keeps apps where it holds, No the others, each side
 * switched on by its ordinal bit in a BitSet.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum VisibleToggle {

    Yes,
    No;

    public static void initAll(BitSet toggles) {
	toggles.set(Yes.ordinal());
	toggles.set(No.ordinal());
    }

    /**
     * Both bits accept any app at once; a cleared BitSet makes every app fail.
     */
    public static boolean matches(AppInfo app, BitSet toggles) {
	if (toggles.get(Yes.ordinal()) && toggles.get(No.ordinal())) {
	    return true;
	}
	for (VisibleToggle toggle : values()) {
	    if (!toggles.get(toggle.ordinal())) {
		continue;
	    }
	    boolean matched = false;
	    switch (toggle) {
	    case Yes:
		matched = app.isSearchMatched();
		break;
	    case No:
		matched = !app.isSearchMatched();
		break;
	    }
	    if (matched) {
		return true;
	    }
	}
	return false;
    }

}
