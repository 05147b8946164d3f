/*
 * Yes keeps apps where isPackageDisabled() is true, and No keeps the rest. With both bits set
 * every app passes, and with neither set the result stays false.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum VisibilityState {
	Yes, No;

	public static void fillBits(final BitSet ams) {
		ams.set(VisibilityState.Yes.ordinal());
		ams.set(VisibilityState.No.ordinal());
	}

	public static boolean evaluate(final AppInfo info, final BitSet ams) {
		boolean result = false;

		if (!ams.get(VisibilityState.Yes.ordinal()) || !ams.get(VisibilityState.No.ordinal())) {
			for (VisibilityState state : VisibilityState.values()) {
				if (result) {
					break;
				} else if (ams.get(state.ordinal())) {
					switch (state) {
					case Yes:
						result = info.isPackageDisabled();
						break;
					default:
						result = !info.isPackageDisabled();
						break;
					}
				}
			}
		} else {
			result = true;
		}
		return result;
	}
}
