package com.ixveto.android.strings;

/**
 * Package names the classifier maps to a category. They are hidden strings read through
 * StringUtils.decode and hold no values here, so no package is matched by them.
 */
final class EncodedStringTableTwo {
	static final byte[]
			encodedText01 = {}, encodedText02 = {}, encodedText03 = {}, encodedText04 = {}, encodedText05 = {}, encodedText06 = {},
			encodedText07 = {}, encodedText08 = {}, encodedText09 = {}, encodedText10 = {};

	private EncodedStringTableTwo() {
	}
}
