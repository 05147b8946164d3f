package com.ixveto.android.strings;

/**
 * Package names the classifier maps to a category. They are hidden strings read through
 * StringUtils.decode and hold no values here, so no package is matched by them.
 */
final class EncodedStringsB {
	static final byte[]
			encodedPart01 = {}, encodedPart02 = {}, encodedPart03 = {}, encodedPart04 = {}, encodedPart05 = {}, encodedPart06 = {},
			encodedPart07 = {}, encodedPart08 = {}, encodedPart09 = {}, encodedPart10 = {}, encodedPart11 = {}, encodedPart12 = {},
			encodedPart13 = {}, encodedPart14 = {}, encodedPart15 = {}, encodedPart16 = {}, encodedPart17 = {}, encodedPart18 = {},
			encodedPart19 = {}, encodedPart20 = {}, encodedPart21 = {}, encodedPart22 = {}, encodedPart23 = {}, encodedPart24 = {},
			encodedPart25 = {}, encodedPart26 = {}, encodedPart27 = {}, encodedPart28 = {};

	private EncodedStringsB() {
	}
}
