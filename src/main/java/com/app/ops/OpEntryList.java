package com.app.ops;

import android.app.AppOpsManager;
import android.util.SparseIntArray;

import java.util.ArrayList;

/**
 * App-ops changes to give the device: for each package, the new mode of each op.
 */
public final class OpEntryList extends ArrayList<PackageOps> {

	public final void addEntry(String packageName, int op, int mode) {
		PackageOps entry = null;
		for (PackageOps ops : this) {
			if (ops.getPackageName().equals(packageName)) {
				entry = ops;
			}
		}
		if (entry == null) {
			entry = new PackageOps(packageName);
			add(entry);
		}
		entry.setMode(op, mode);
	}

	/**
	 * The device's appops command for each change, separated by "; ".
	 */
	public final String toCommands() {
		StringBuilder commands = new StringBuilder();
		for (PackageOps ops : this) {
			SparseIntArray modes = ops.getModes();
			for (int i = 0; i < modes.size(); i++) {
				commands.append("appops set ").append(ops.getPackageName()).append(' ')
						.append(AppOpsManager.opToName(modes.keyAt(i))).append(' ')
						.append(AppOpsManager.modeToName(modes.valueAt(i))).append("; ");
			}
		}
		return commands.toString();
	}
}
