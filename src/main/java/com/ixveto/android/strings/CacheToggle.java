/*
 * Filters apps on hasPhoneStatePermission: Yes matches apps with it, No those without, each side
 * switched on by its ordinal bit in a BitSet.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum CacheToggle {

    Yes,
    No;

    public static void initAll(BitSet toggles) {
	toggles.set(Yes.ordinal());
	toggles.set(No.ordinal());
    }

    /**
     * Both sides set accepts all apps, one side accepts its half, none accepts no app.
     */
    public static boolean matches(AppInfo app, BitSet toggles) {
	if (toggles.get(Yes.ordinal()) && toggles.get(No.ordinal())) {
	    return true;
	}
	for (CacheToggle toggle : values()) {
	    if (!toggles.get(toggle.ordinal())) {
		continue;
	    }
	    boolean matched = false;
	    switch (toggle) {
	    case Yes:
		matched = app.hasPhoneStatePermission();
		break;
	    case No:
		matched = !app.hasPhoneStatePermission();
		break;
	    }
	    if (matched) {
		return true;
	    }
	}
	return false;
    }

}
