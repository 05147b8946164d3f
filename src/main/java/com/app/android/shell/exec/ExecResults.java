package com.app.android.shell.exec;

/**
 * Result codes of a root operation.
 */
public final class ExecResults {
	/**
	 * Given when the operation was not run, as when root mode is off.
	 */
	public static int defaultCode = -1;

	/**
	 * The device did the operation, or refused it (a move: pm install gave an error).
	 */
	public static final int SUCCESS = 0, CRITICAL_ERROR = 1;

	private ExecResults() {
	}
}
