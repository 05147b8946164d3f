package com.app.ops;

import android.app.AppOpsManager;
import android.content.pm.PackageInfo;
import android.util.SparseIntArray;

/**
 * The app-ops of one package: which ops its permissions bring, and the mode of each. An op not
 * given a mode is allowed.
 */
public final class OpsCache {
	private final SparseIntArray modes = new SparseIntArray();

	public final boolean contains(int op) {
		return modes.indexOfKey(op) >= 0;
	}

	public final boolean isDenied(int op) {
		return modes.get(op, AppOpsManager.MODE_ALLOWED) != AppOpsManager.MODE_ALLOWED;
	}

	public final boolean isOpBlocked(int op) {
		return isDenied(op);
	}

	/**
	 * Starts the table over from the package's requested permissions, each op allowed.
	 */
	public final void applyPackageInfo(PackageInfo info) {
		modes.clear();
		if (info.requestedPermissions != null) {
			for (String permission : info.requestedPermissions) {
				int op = AppOpsManager.permissionToOpCode(permission);
				if (op >= 0) {
					modes.put(op, AppOpsManager.MODE_ALLOWED);
				}
			}
		}
	}

	public final void applyPackageOps(PackageOps ops) {
		SparseIntArray given = ops.getModes();
		for (int i = 0; i < given.size(); i++) {
			modes.put(given.keyAt(i), given.valueAt(i));
		}
	}
}
