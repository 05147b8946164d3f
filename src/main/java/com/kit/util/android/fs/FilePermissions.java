package com.kit.util.android.fs;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;

/**
 * Sets a file's access mode, written as chmod takes it (777 = everyone may read, write, run).
 */
public final class FilePermissions {
	private FilePermissions() {
	}

	public static boolean chmod(String path, int mode) {
		StringBuilder perms = new StringBuilder();
		// Takes the last three decimal digits and maps bits 4, 2 and 1 to r, w and x. For example,
		// 755 gives 7, 5, 5, which becomes "rwxr-xr-x".
		for (int digit : new int[] { mode / 100 % 10, mode / 10 % 10, mode % 10 }) {
			perms.append((digit & 4) != 0 ? 'r' : '-').append((digit & 2) != 0 ? 'w' : '-').append((digit & 1) != 0 ? 'x' : '-');
		}
		try {
			Files.setPosixFilePermissions(Paths.get(path), PosixFilePermissions.fromString(perms.toString()));
			return true;
		} catch (Exception e) {
			// An error from the path or the file system, such as a missing file, comes back as
			// false.
			return false;
		}
	}

	public static boolean grant(String path, int mode) {
		return chmod(path, mode);
	}
}
