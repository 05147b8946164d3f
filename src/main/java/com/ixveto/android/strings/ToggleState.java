/*
 * Yes keeps apps whose isReservedPackageName() is true, and No keeps the rest. With both bits set
 * every app passes, and with neither set no app passes.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum ToggleState {
	Yes, No;

	public static void fillBits(final BitSet ams) {
		ams.set(ToggleState.Yes.ordinal());
		ams.set(ToggleState.No.ordinal());
	}

	public static boolean evaluate(final AppInfo info, final BitSet ams) {
		boolean result = false;

		if (!ams.get(ToggleState.Yes.ordinal())
				|| !ams.get(ToggleState.No.ordinal())) {
			for (ToggleState state : ToggleState.values()) {
				if (result) {
					break;
				} else if (ams.get(state.ordinal())) {
					switch (state) {
					case Yes:
						result = info.isReservedPackageName();
						break;
					default:
						result = !info.isReservedPackageName();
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
