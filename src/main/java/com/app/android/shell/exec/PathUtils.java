/*
 * Tells whether a path names a file this process may write.
 */
package com.app.android.shell.exec;

import java.io.File;

public final class PathUtils {

	private PathUtils() {
	}

	public static boolean isWritable(String path) {
		return path != null && new File(path).canWrite();
	}
}
