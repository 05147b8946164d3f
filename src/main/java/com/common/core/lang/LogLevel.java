package com.common.core.lang;

import android.util.Log;

/**
 * Logger levels, lowest first, with the android.util.Log priority of each.
 */
public enum LogLevel {
	VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR);

	public final int priority;

	LogLevel(int priority) {
		this.priority = priority;
	}
}
