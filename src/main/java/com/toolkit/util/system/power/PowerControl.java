package com.toolkit.util.system.power;

import com.kit.core.system.shell.RootShell;

/**
 * Restarts or switches off the device through the root shell.
 */
public final class PowerControl {
	/**
	 * The reboot command of each mode: 0 reboot, 1 power off, 2 boot loader (fastboot), 3 recovery.
	 */
	private static final String[] COMMANDS = { "reboot", "reboot -p", "reboot bootloader", "reboot recovery" };

	private PowerControl() {
	}

	public static void reboot(int mode) {
		RootShell.run(COMMANDS[mode]);
	}
}
