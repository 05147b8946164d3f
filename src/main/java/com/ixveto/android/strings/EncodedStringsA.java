package com.ixveto.android.strings;

/**
 * Package names the classifier maps to a category. They are hidden strings read through
 * StringUtils.decode and hold no values here, so no package is matched by them.
 */
final class EncodedStringsA {
	static final byte[]
			encodedPart1 = {}, encodedPart2 = {}, encodedPart3 = {};

	private EncodedStringsA() {
	}
}
