package com.ixveto.android.strings;

import java.util.BitSet;

public enum BackupState {
	Yes, No;

	public static void fillBits(final BitSet ams) {
		ams.set(BackupState.Yes.ordinal());
		ams.set(BackupState.No.ordinal());
	}

	/**
	 * Yes keeps apps where hasCameraPermission() is true and No keeps the rest. Both bits set passes every
	 * app, and neither set passes none.
	 */
	public static boolean evaluate(final AppInfo info, final BitSet ams) {
		boolean result = false;

		if (!ams.get(BackupState.Yes.ordinal())
				|| !ams.get(BackupState.No.ordinal())) {
			for (BackupState state : BackupState.values()) {
				if (result) {
					break;
				} else if (ams.get(state.ordinal())) {
					switch (state) {
					case Yes:
						result = info.hasCameraPermission();
						break;
					default:
						result = !info.hasCameraPermission();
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
