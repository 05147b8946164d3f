/*
 * Filters apps on hasSmsPermission: Yes matches apps that have it, No those without, each side
 * enabled by its ordinal bit in a BitSet.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum NetworkToggle {

    Yes,
    No;

    public static void initAll(BitSet toggles) {
	toggles.set(Yes.ordinal());
	toggles.set(No.ordinal());
    }

    /**
     * Both bits mean any app passes; one bit passes only its side; none passes nothing.
     */
    public static boolean matches(AppInfo app, BitSet toggles) {
	if (toggles.get(Yes.ordinal()) && toggles.get(No.ordinal())) {
	    return true;
	}
	for (NetworkToggle toggle : values()) {
	    if (!toggles.get(toggle.ordinal())) {
		continue;
	    }
	    boolean matched = false;
	    switch (toggle) {
	    case Yes:
		matched = app.hasSmsPermission();
		break;
	    case No:
		matched = !app.hasSmsPermission();
		break;
	    }
	    if (matched) {
		return true;
	    }
	}
	return false;
    }

}
