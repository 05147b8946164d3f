package com.ixveto.android.strings;

/**
 * Package names the classifier maps to a category. They are hidden strings read through
 * StringUtils.decode and hold no values here, so no package is matched by them.
 */
final class GoogleComponents {
	static final byte[]
			encodedGoogle01 = {}, encodedGoogle02 = {}, encodedGoogle03 = {}, encodedGoogle04 = {}, encodedGoogle05 = {}, encodedGoogle06 = {},
			encodedGoogle07 = {}, encodedGoogle08 = {}, encodedGoogle09 = {}, encodedGoogle10 = {}, encodedGoogle11 = {}, encodedGoogle12 = {},
			encodedGoogle13 = {}, encodedGoogle14 = {}, encodedGoogle15 = {}, encodedGoogle16 = {}, encodedGoogle17 = {}, encodedGoogle18 = {},
			encodedGoogle19 = {}, encodedGoogle20 = {}, encodedGoogle21 = {};

	private GoogleComponents() {
	}
}
