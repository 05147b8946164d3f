/*
 * Filters apps by isLinkedToSd: Linked keeps apps where it holds, Unlinked those where it fails,
 * each enabled by its ordinal bit in a BitSet.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum LinkState {

    Linked,
    Unlinked;

    public static void initAll(BitSet toggles) {
	toggles.set(Linked.ordinal());
	toggles.set(Unlinked.ordinal());
    }

    /**
     * Setting both bits disables the filter, since the two states split every app; no bits set
     * rejects all.
     */
    public static boolean matches(AppInfo app, BitSet toggles) {
	if (toggles.get(Linked.ordinal()) && toggles.get(Unlinked.ordinal())) {
	    return true;
	}
	for (LinkState toggle : values()) {
	    if (!toggles.get(toggle.ordinal())) {
		continue;
	    }
	    boolean matched = false;
	    switch (toggle) {
	    case Linked:
		matched = app.isLinkedToSd();
		break;
	    case Unlinked:
		matched = !app.isLinkedToSd();
		break;
	    }
	    if (matched) {
		return true;
	    }
	}
	return false;
    }

}
