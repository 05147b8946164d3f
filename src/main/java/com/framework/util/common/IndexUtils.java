package com.framework.util.common;

public final class IndexUtils {

	private IndexUtils() {
	}

	/**
	 * True when index is a valid position in something of the given length.
	 */
	public static boolean isInRange(int index, int length) {
		return index >= 0 && index < length;
	}
}
