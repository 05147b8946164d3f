package com.a.d.a;

import android.util.Log;

import com.common.core.lang.LogLevel;
import com.framework.core.base.BuildMode;

/**
 * Writes to android.util.Log. The first argument names the caller (an object, its class, or a
 * tag text) and gives the tag; messages below the current level are dropped.
 */
public final class Logger {
	private static LogLevel level = LogLevel.INFO;

	private Logger() {
	}

	public static LogLevel getLevel() {
		return level;
	}

	/**
	 * A debug build logs everything; a release build from INFO up.
	 */
	public static void setBuildMode(BuildMode mode) {
		level = (mode == BuildMode.DEBUG) ? LogLevel.VERBOSE : LogLevel.INFO;
	}

	public static void verbose(Object owner, String msg) {
		write(LogLevel.VERBOSE, owner, msg);
	}

	public static void trace(Object owner, String msg) {
		write(LogLevel.VERBOSE, owner, msg);
	}

	public static void debug(Object owner, String msg) {
		write(LogLevel.DEBUG, owner, msg);
	}

	public static void log(Object owner, String msg) {
		write(LogLevel.INFO, owner, msg);
	}

	public static void info(Object owner, String msg) {
		write(LogLevel.INFO, owner, msg);
	}

	public static void warn(Object owner, String msg) {
		write(LogLevel.WARN, owner, msg);
	}

	public static void error(Object owner, String msg) {
		write(LogLevel.ERROR, owner, msg);
	}

	public static void error(String msg) {
		write(LogLevel.ERROR, null, msg);
	}

	private static void write(LogLevel msgLevel, Object owner, String msg) {
		if (msgLevel.ordinal() < level.ordinal()) {
			return;
		}
		String tag;
		if (owner == null) {
			tag = "Logger";
		} else if (owner instanceof String) {
			tag = (String) owner;
		} else if (owner instanceof Class) {
			tag = ((Class) owner).getSimpleName();
		} else {
			tag = owner.getClass().getSimpleName();
		}
		Log.println(msgLevel.priority, tag, String.valueOf(msg));
	}
}
