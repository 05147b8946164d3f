package com.toolkit.util.device.shell;

/**
 * Ends the app's session once a patch needs a fresh start.
 */
public final class ShellSession {
	private ShellSession() {
	}

	public static void exit(int status) {
		System.exit(status);
	}
}
