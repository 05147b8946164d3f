/*
 * Filters user packages by install location. checkAny accepts everything when all three bits are
 * set, without consulting AppInfo. Otherwise it ORs checkLocation over the set bits, so an empty
 * set rejects every app.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum InstallLocation {
	PhoneCanMoveToSD, SDCard, PhoneOnly;

	public static void initAll(final BitSet ISs) {
		ISs.set(InstallLocation.PhoneCanMoveToSD.ordinal());
		ISs.set(InstallLocation.SDCard.ordinal());
		ISs.set(InstallLocation.PhoneOnly.ordinal());
	}

	public static boolean checkLocation(final AppInfo info,
			final InstallLocation checking) {
		boolean result = false;

		switch (checking) {
		case SDCard:
			result = info.isStoredOnSdCard();
			break;
		// On the phone and neither an updated system nor a private package.
		case PhoneCanMoveToSD:
			result = info.isInternalOnly();
			break;
		// PhoneOnly falls here and tests isSystemOrPrivate().
		default:
			result = info.isSystemOrPrivate();
			break;
		}
		return result;
	}

	public static boolean checkAny(final AppInfo info, final BitSet iss) {
		boolean result = false;

		if (!iss.get(InstallLocation.PhoneCanMoveToSD.ordinal())
				|| !iss.get(InstallLocation.SDCard.ordinal())
				|| !iss.get(InstallLocation.PhoneOnly.ordinal())) {
			// Stops on the first location that matches; unset locations are never queried.
			for (InstallLocation type : InstallLocation.values()) {
				if (result) {
					break;
				} else if (iss.get(type.ordinal())) {
					result = checkLocation(info, type);
				}
			}
		} else {
			result = true;
		}
		return result;
	}
}
