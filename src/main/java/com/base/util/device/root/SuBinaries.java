package com.base.util.device.root;

/**
 * Package names the classifier maps to a category. They are hidden strings read through
 * StringUtils.decode and hold no values here, so no package is matched by them.
 */
public final class SuBinaries {
	public static final byte[]
			encodedSu10 = {}, encodedSu11 = {}, encodedSu12 = {}, encodedSu13 = {}, encodedSu14 = {}, encodedSu15 = {},
			encodedSu16 = {}, encodedSu17 = {};

	private SuBinaries() {
	}
}
