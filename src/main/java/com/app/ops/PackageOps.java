package com.app.ops;

import android.util.SparseIntArray;

/**
 * The app-ops modes of one package, op code to AppOpsManager mode.
 */
public final class PackageOps {
	private final String packageName;
	private final SparseIntArray modes = new SparseIntArray();

	public PackageOps(String packageName) {
		this.packageName = packageName;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setMode(int op, int mode) {
		modes.put(op, mode);
	}

	final SparseIntArray getModes() {
		return modes;
	}
}
