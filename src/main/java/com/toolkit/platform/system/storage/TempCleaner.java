package com.toolkit.platform.system.storage;

import com.kit.core.system.shell.RootShell;

/**
 * Empties the device's temporary folder, which only root may clear.
 */
public final class TempCleaner {
	private TempCleaner() {
	}

	public static boolean clean() {
		return RootShell.run("rm -rf /data/local/tmp/*");
	}
}
