package com.toolkit.base;

/**
 * Stand-in for a notice pushed by the maker's notice server, which can't be had here: its time
 * and its settings. None arrives.
 */
public final class Notice {
	private final Time time = new Time();

	public NoticeSettings getSettings() {
		return null;
	}

	public Time getTime() {
		return time;
	}

	public static final class Time {
		public long getMillis() {
			return 0L;
		}
	}
}
