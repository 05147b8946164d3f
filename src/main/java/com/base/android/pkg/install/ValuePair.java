package com.base.android.pkg.install;

/**
 * Two sizes shown together, such as the total and the available bytes.
 */
public class ValuePair {
	public long first = 0L;

	public long second = 0L;
}
