/*
 * Filters apps on hasAdSdk: Yes keeps apps where it holds, No those where it fails, each side
 * chosen by its ordinal bit.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum SyncToggle {

    Yes,
    No;

    public static void initAll(BitSet toggles) {
	toggles.set(Yes.ordinal());
	toggles.set(No.ordinal());
    }

    /**
     * Both bits accept every app, and an empty BitSet accepts none.
     */
    public static boolean matches(AppInfo app, BitSet toggles) {
	if (toggles.get(Yes.ordinal()) && toggles.get(No.ordinal())) {
	    return true;
	}
	for (SyncToggle toggle : values()) {
	    if (!toggles.get(toggle.ordinal())) {
		continue;
	    }
	    boolean matched = false;
	    switch (toggle) {
	    case Yes:
		matched = app.hasAdSdk();
		break;
	    case No:
		matched = !app.hasAdSdk();
		break;
	    }
	    if (matched) {
		return true;
	    }
	}
	return false;
    }

}
