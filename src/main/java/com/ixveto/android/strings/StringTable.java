package com.ixveto.android.strings;

/**
 * Package names the classifier maps to a category. They are hidden strings read through
 * StringUtils.decode and hold no values here, so no package is matched by them.
 */
final class StringTable {
	static final byte[]
			encodedValue01 = {}, encodedValue02 = {}, encodedValue03 = {}, encodedValue04 = {}, encodedValue05 = {}, encodedValue06 = {},
			encodedValue07 = {}, encodedValue08 = {}, encodedValue09 = {}, encodedValue10 = {}, encodedValue11 = {}, encodedValue12 = {},
			encodedValue13 = {}, encodedValue14 = {}, encodedValue15 = {}, encodedValue16 = {}, encodedValue17 = {}, encodedValue18 = {},
			encodedValue19 = {}, encodedValue20 = {}, encodedValue21 = {}, encodedValue22 = {}, encodedValue23 = {}, encodedValue24 = {},
			encodedValue25 = {}, encodedValue26 = {}, encodedValue27 = {}, encodedValue28 = {}, encodedValue29 = {}, encodedValue30 = {},
			encodedValue31 = {}, encodedValue32 = {}, encodedValue33 = {}, encodedValue34 = {}, encodedValue35 = {};

	private StringTable() {
	}
}
