package com.ixveto.android.strings;

import java.util.BitSet;

/**
 * Toggle State
 */
public enum SystemAppState {
	Yes, No;

	public static void fillBits(final BitSet ams) {
		ams.set(SystemAppState.Yes.ordinal());
		ams.set(SystemAppState.No.ordinal());
	}

	/**
	 * Yes keeps apps where hasBookmarkPermission() is true and No keeps the rest. Both bits set passes
	 * every app, and neither set passes none.
	 */
	public static boolean evaluate(final AppInfo info, final BitSet ams) {
		boolean result = false;

		if (!ams.get(SystemAppState.Yes.ordinal())
				|| !ams.get(SystemAppState.No.ordinal())) {
			for (SystemAppState state : SystemAppState.values()) {
				if (result) {
					break;
				} else if (ams.get(state.ordinal())) {
					switch (state) {
					case Yes:
						result = info.hasBookmarkPermission();
						break;
					default:
						result = !info.hasBookmarkPermission();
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
