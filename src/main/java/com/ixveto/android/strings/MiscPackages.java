package com.ixveto.android.strings;

/**
 * Package names the classifier maps to a category. They are hidden strings read through
 * StringUtils.decode and hold no values here, so no package is matched by them.
 */
final class MiscPackages {
	static final byte[]
			encodedPackage01 = {}, encodedPackage02 = {};

	private MiscPackages() {
	}
}
