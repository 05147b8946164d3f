/*
 * Bounds checks of an index against an item count; isInRange just calls isValidIndex.
 */
package com.common.util.lang;

/**
 * Checks an index against a count.
 */
public final class IndexUtils {
	private IndexUtils() {
	}

	public static boolean isValidIndex(int index, int count) {
		// For a count of 0 no index passes, and a count of 3 allows only 0, 1 and 2.
		return index >= 0 && index < count;
	}

	public static boolean isInRange(int index, int count) {
		return isValidIndex(index, count);
	}
}
