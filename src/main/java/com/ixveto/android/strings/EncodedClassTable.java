package com.ixveto.android.strings;

/**
 * Package names the classifier maps to a category. They are hidden strings read through
 * StringUtils.decode and hold no values here, so no package is matched by them.
 */
final class EncodedClassTable {
	static final byte[]
			encodedClass01 = {}, encodedClass02 = {}, encodedClass03 = {}, encodedClass04 = {}, encodedClass05 = {}, encodedClass06 = {},
			encodedClass07 = {}, encodedClass08 = {}, encodedClass09 = {}, encodedClass10 = {}, encodedClass11 = {}, encodedClass12 = {},
			encodedClass13 = {}, encodedClass14 = {}, encodedClass15 = {}, encodedClass16 = {}, encodedClass17 = {}, encodedClass18 = {},
			encodedClass19 = {}, encodedClass20 = {}, encodedClass21 = {}, encodedClass22 = {}, encodedClass23 = {}, encodedClass24 = {},
			encodedClass25 = {}, encodedClass26 = {}, encodedClass27 = {}, encodedClass28 = {}, encodedClass29 = {}, encodedClass30 = {},
			encodedClass31 = {}, encodedClass32 = {}, encodedClass33 = {}, encodedClass34 = {}, encodedClass35 = {}, encodedClass36 = {},
			encodedClass37 = {}, encodedClass38 = {}, encodedClass39 = {};

	private EncodedClassTable() {
	}
}
