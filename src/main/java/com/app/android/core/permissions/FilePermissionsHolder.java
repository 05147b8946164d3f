package com.app.android.core.permissions;

import com.kit.core.system.shell.RootShell;

/**
 * Removes a data backup folder; the copies were made by root, so root removes them.
 */
public final class FilePermissionsHolder {

	private FilePermissionsHolder() {
	}

	public static boolean apply(String path) {
		return RootShell.run("rm -r '" + path + "'");
	}
}
