/*
 * Filters apps on isInstalledPackage: Yes keeps apps where it holds, No the others, each side
 * picked by its ordinal bit in a BitSet.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum LockToggle {

    Yes,
    No;

    public static void initAll(BitSet toggles) {
	toggles.set(Yes.ordinal());
	toggles.set(No.ordinal());
    }

    /**
     * Both bits set returns true for any app; an empty BitSet returns false.
     */
    public static boolean matches(AppInfo app, BitSet toggles) {
	if (toggles.get(Yes.ordinal()) && toggles.get(No.ordinal())) {
	    return true;
	}
	for (LockToggle toggle : values()) {
	    if (!toggles.get(toggle.ordinal())) {
		continue;
	    }
	    boolean matched = false;
	    switch (toggle) {
	    case Yes:
		matched = app.isInstalledPackage();
		break;
	    case No:
		matched = !app.isInstalledPackage();
		break;
	    }
	    if (matched) {
		return true;
	    }
	}
	return false;
    }

}
