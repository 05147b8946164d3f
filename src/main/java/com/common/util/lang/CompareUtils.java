package com.common.util.lang;

/**
 * Null-safe comparisons for the list comparators: null first, text without regard to case.
 */
public final class CompareUtils {

	private CompareUtils() {
	}

	public static int compare(String left, String right) {
		if (left == null || right == null) {
			return left == right ? 0 : (left == null ? -1 : 1);
		}
		int ret = left.compareToIgnoreCase(right);
		return ret != 0 ? ret : left.compareTo(right);
	}

	public static int compare(boolean left, boolean right) {
		return Boolean.compare(left, right);
	}
}
