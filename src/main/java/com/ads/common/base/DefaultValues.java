package com.ads.common.base;

/**
 * Hidden keys of the ads library (its preferences name and its string lookup name). They are
 * hidden strings: none is held here.
 */
public final class DefaultValues {
	public static final byte[] BASE_KEY = {};
	public static final byte[] LOOKUP_KEY = {};

	private DefaultValues() {
	}
}
