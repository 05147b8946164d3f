package com.ixveto.android.strings;

/**
 * Package names the classifier maps to a category. They are hidden strings read through
 * StringUtils.decode and hold no values here, so no package is matched by them.
 */
final class EncodedNameHolder {
	static final byte[]
			encodedValue = {};

	private EncodedNameHolder() {
	}
}
