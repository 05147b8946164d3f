package com.a.d.a.xmlconfig;

import java.io.File;

/**
 * Path and file helpers.
 */
public final class FileUtils {
	private FileUtils() {
	}

	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	/**
	 * True for a file with content, false for an empty text, a missing file or an empty one.
	 */
	public static boolean isNotEmpty(String path) {
		return path != null && path.length() > 0 && new File(path).length() > 0L;
	}

	public static long getSize(String path) {
		return new File(path).length();
	}

	public static long lastModified(String path) {
		return new File(path).lastModified();
	}

	public static String join(String dir, String name) {
		return new File(dir, name).getPath();
	}

	public static String getParentPath(String path) {
		return new File(path).getParent();
	}

	/**
	 * The folder the path names, or def when it names none.
	 */
	public static String getDirectory(String path, String def) {
		return path == null || path.length() == 0 ? def : path;
	}

	public static boolean makeDirs(String path) {
		return path != null && new File(path).mkdirs();
	}

	/**
	 * True when the folder exists afterwards.
	 */
	public static boolean ensureDirectory(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}
}
