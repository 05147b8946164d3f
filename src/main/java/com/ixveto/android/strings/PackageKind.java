/*
 * Decides whether an app passes the storage-type rule. User packages need their bit and a matching
 * install location. Updated system packages need only their bit. Plain system packages need their
 * bit and the ToggleState filter.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum PackageKind {
	UserPackage, SystemPackage, SystemUpdatePackage;

	public static void initAll(final BitSet sas, final BitSet iss,
			final BitSet sms) {
		sas.set(PackageKind.UserPackage.ordinal());
		sas.set(PackageKind.SystemPackage.ordinal());
		sas.set(PackageKind.SystemUpdatePackage.ordinal());
		InstallLocation.initAll(iss);
		ToggleState.fillBits(sms);
	}

	public static boolean checkPackage(final AppInfo info, final PackageKind kind) {
		boolean result = false;

		switch (kind) {
		case UserPackage:
			// Updated system packages count as user packages too, so they can pass through the
			// user branch as well.
			if (!info.isSystemPackage() || info.isUpdatedSystemPackage()) {
				result = true;
			}
			break;
		case SystemUpdatePackage:
			result = info.isUpdatedSystemPackage();
			break;
		default:
			if (info.isSystemPackage() && !info.isUpdatedSystemPackage()) {
				result = true;
			}
			break;
		}
		return result;
	}

	public static boolean matches(final AppInfo info, final BitSet pts,
			final BitSet iss, final BitSet sms) {
		boolean result = false;

		// If a user package fails the location filter, it is rejected.
		if ((pts.get(UserPackage.ordinal())
				&& checkPackage(info, UserPackage) && InstallLocation
					.checkAny(info, iss))
				|| (pts.get(SystemUpdatePackage.ordinal()) && checkPackage(
						info, SystemUpdatePackage))) {
			// determine update packages and user packages
			result = true;
		} else if (pts.get(SystemPackage.ordinal())
				&& checkPackage(info, SystemPackage)
				&& ToggleState.evaluate(info, sms)) {
			// determine system packages
			result = true;
		}
		return result;
	}
}
