package com.corelib.util.shell.root;

/**
 * Facts about the helper binary the app ships in its assets.
 */
public final class ResultUtils {
	/**
	 * The version of the bundled binary; a stored binary of another version is extracted again.
	 */
	public static final int majorVersion = 1;

	private ResultUtils() {
	}
}
