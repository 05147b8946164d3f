/*
 * Filters apps on isDoNotKill: Yes matches apps where it holds, No those where it does not, each
 * enabled by its ordinal bit.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum LocaleToggle {

    Yes,
    No;

    public static void initAll(BitSet toggles) {
	toggles.set(Yes.ordinal());
	toggles.set(No.ordinal());
    }

    /**
     * Both bits accept every app; with neither set the result is false.
     */
    public static boolean matches(AppInfo app, BitSet toggles) {
	if (toggles.get(Yes.ordinal()) && toggles.get(No.ordinal())) {
	    return true;
	}
	for (LocaleToggle toggle : values()) {
	    if (!toggles.get(toggle.ordinal())) {
		continue;
	    }
	    boolean matched = false;
	    switch (toggle) {
	    case Yes:
		matched = app.isDoNotKill();
		break;
	    case No:
		matched = !app.isDoNotKill();
		break;
	    }
	    if (matched) {
		return true;
	    }
	}
	return false;
    }

}
