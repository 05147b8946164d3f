/*
 * Filters apps on hasContactsPermission: Yes matches apps that have it, No those that lack it,
 * each chosen by its ordinal bit in a BitSet.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum AutoStartToggle {

    Yes,
    No;

    public static void initAll(BitSet toggles) {
	toggles.set(Yes.ordinal());
	toggles.set(No.ordinal());
    }

    /**
     * Both bits match any app, one bit matches only its side, and no bits match nothing.
     */
    public static boolean matches(AppInfo app, BitSet toggles) {
	if (toggles.get(Yes.ordinal()) && toggles.get(No.ordinal())) {
	    return true;
	}
	for (AutoStartToggle toggle : values()) {
	    if (!toggles.get(toggle.ordinal())) {
		continue;
	    }
	    boolean matched = false;
	    switch (toggle) {
	    case Yes:
		matched = app.hasContactsPermission();
		break;
	    case No:
		matched = !app.hasContactsPermission();
		break;
	    }
	    if (matched) {
		return true;
	    }
	}
	return false;
    }

}
