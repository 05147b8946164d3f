/*
 * Filters apps by isRunningAny: Running keeps apps where it holds, NotRunning the rest, each
 * enabled by its ordinal bit in a BitSet.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum RunningState {

    Running,
    NotRunning;

    public static void initAll(BitSet toggles) {
	toggles.set(Running.ordinal());
	toggles.set(NotRunning.ordinal());
    }

    /**
     * The two states split every app, so both bits set return true early; with no bits the loop
     * ends false.
     */
    public static boolean matches(AppInfo app, BitSet toggles) {
	if (toggles.get(Running.ordinal()) && toggles.get(NotRunning.ordinal())) {
	    return true;
	}
	for (RunningState toggle : values()) {
	    if (!toggles.get(toggle.ordinal())) {
		continue;
	    }
	    boolean matched = false;
	    switch (toggle) {
	    case Running:
		matched = app.isRunningAny();
		break;
	    case NotRunning:
		matched = !app.isRunningAny();
		break;
	    }
	    if (matched) {
		return true;
	    }
	}
	return false;
    }

}
