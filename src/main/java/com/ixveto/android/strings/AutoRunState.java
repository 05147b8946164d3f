package com.ixveto.android.strings;

import java.util.BitSet;

public enum AutoRunState {

    AdjustedAutoRun,
    NotAdjustedAutoRun,
    No;

    public static void initAll(BitSet toggles) {
	toggles.set(AdjustedAutoRun.ordinal());
	toggles.set(NotAdjustedAutoRun.ordinal());
	toggles.set(No.ordinal());
    }

    /**
     * The three states are based on isUnsafeReceiver and isAutorunModified and cover every app between
     * them. All three bits match any app, and no bits match none.
     */
    public static boolean matches(AppInfo app, BitSet toggles) {
	if (toggles.get(AdjustedAutoRun.ordinal()) && toggles.get(NotAdjustedAutoRun.ordinal())
		&& toggles.get(No.ordinal())) {
	    return true;
	}
	for (AutoRunState toggle : values()) {
	    if (!toggles.get(toggle.ordinal())) {
		continue;
	    }
	    boolean matched = false;
	    switch (toggle) {
	    case AdjustedAutoRun:
		// isAutorunModified decides the match only when isUnsafeReceiver holds.
		matched = app.isUnsafeReceiver() && app.isAutorunModified();
		break;
	    case NotAdjustedAutoRun:
		matched = app.isUnsafeReceiver() && !app.isAutorunModified();
		break;
	    case No:
		matched = !app.isUnsafeReceiver();
		break;
	    }
	    if (matched) {
		return true;
	    }
	}
	return false;
    }

}
