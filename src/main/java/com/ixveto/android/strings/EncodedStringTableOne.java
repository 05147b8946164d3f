package com.ixveto.android.strings;

/**
 * Package names the classifier maps to a category. They are hidden strings read through
 * StringUtils.decode and hold no values here, so no package is matched by them.
 */
final class EncodedStringTableOne {
	static final byte[]
			encodedText01 = {}, encodedText02 = {}, encodedText03 = {}, encodedText04 = {}, encodedText05 = {}, encodedText06 = {},
			encodedText07 = {}, encodedText08 = {}, encodedText09 = {}, encodedText10 = {}, encodedText11 = {}, encodedText12 = {},
			encodedText13 = {}, encodedText14 = {}, encodedText15 = {}, encodedText16 = {}, encodedText17 = {}, encodedText18 = {},
			encodedText19 = {}, encodedText20 = {}, encodedText21 = {}, encodedText22 = {}, encodedText23 = {}, encodedText24 = {},
			encodedText25 = {}, encodedText26 = {}, encodedText27 = {}, encodedText28 = {};

	private EncodedStringTableOne() {
	}
}
