package com.app.usage;

import com.toolkit.android.pm.install.ExecMode;
import com.kit.core.system.shell.RootShell;

/**
 * Package manager commands run as root: move, uninstall, enable and disable without asking the
 * user.
 */
public final class BinaryRunner {

	private BinaryRunner() {
	}

	/**
	 * Reinstalls the APK in place at the given location: 0 on success, 1 on failure.
	 */
	public static int runWithMode(String apkPath, ExecMode mode) {
		String location = mode == ExecMode.internalOnly ? "-f " : (mode == ExecMode.preferExternal ? "-s " : "");
		return RootShell.run("pm install -r " + location + RootShell.quote(apkPath)) ? 0 : 1;
	}

	public static boolean runCheck(String packageName) {
		return RootShell.run("pm uninstall " + packageName);
	}

	/**
	 * Enables or disables the package, or one of its components when a class name is given.
	 */
	public static boolean applyRule(String packageName, String className, boolean enabled) {
		String target = className == null ? packageName : packageName + "/" + className;
		return RootShell.run("pm " + (enabled ? "enable '" : "disable '") + target + "'");
	}

	/**
	 * Sets where the system installs new apps; the mode's ordinal is the location pm takes.
	 */
	public static boolean applyMode(ExecMode mode) {
		return RootShell.run("pm set-install-location " + mode.ordinal());
	}
}
