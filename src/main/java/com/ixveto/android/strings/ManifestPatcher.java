package com.ixveto.android.strings;

import android.content.Context;

import com.kit.core.system.shell.RootShell;

/**
 * Turns the packages' manifest state back to enabled through the root shell, whatever their
 * components were set to.
 */
public final class ManifestPatcher {
	private ManifestPatcher() {
	}

	public static boolean applyPatch(Context context, String[] packageNames) {
		StringBuilder commands = new StringBuilder();
		for (String packageName : packageNames) {
			commands.append("pm enable ").append(packageName).append("; ");
		}
		return RootShell.run(commands.toString());
	}
}
