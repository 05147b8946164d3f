package com.ixveto.android.strings;

/**
 * Package names the classifier maps to a category. They are hidden strings read through
 * StringUtils.decode and hold no values here, so no package is matched by them.
 */
final class EncodedClassHolder {
	static final byte[]
			encodedValue01 = {}, encodedValue02 = {}, encodedValue03 = {}, encodedValue04 = {}, encodedValue05 = {}, encodedValue06 = {};

	private EncodedClassHolder() {
	}
}
