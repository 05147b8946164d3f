/*
 * Holds fifty static byte-array constants, encodedComponent01 to encodedComponent50, for other
 * classes of this package to read. The class has no behaviour of its own.
 */
package com.ixveto.android.strings;

/**
 * Package names the classifier maps to a category. They are hidden strings read through
 * StringUtils.decode and hold no values here, so no package is matched by them.
 */
final class AndroidComponents {
	/**
	 * These fields are package-private, so only classes in com.ixveto.android.strings can reach
	 * them. The final modifier fixes each field's array reference, but the array elements can
	 * still be written by any of those classes.
	 */
	static final byte[]
			encodedComponent01 = {}, encodedComponent02 = {}, encodedComponent03 = {}, encodedComponent04 = {}, encodedComponent05 = {}, encodedComponent06 = {},
			encodedComponent07 = {}, encodedComponent08 = {}, encodedComponent09 = {}, encodedComponent10 = {}, encodedComponent11 = {}, encodedComponent12 = {},
			encodedComponent13 = {}, encodedComponent14 = {}, encodedComponent15 = {}, encodedComponent16 = {}, encodedComponent17 = {}, encodedComponent18 = {},
			encodedComponent19 = {}, encodedComponent20 = {}, encodedComponent21 = {}, encodedComponent22 = {}, encodedComponent23 = {}, encodedComponent24 = {},
			encodedComponent25 = {}, encodedComponent26 = {}, encodedComponent27 = {}, encodedComponent28 = {}, encodedComponent29 = {}, encodedComponent30 = {},
			encodedComponent31 = {}, encodedComponent32 = {}, encodedComponent33 = {}, encodedComponent34 = {}, encodedComponent35 = {}, encodedComponent36 = {},
			encodedComponent37 = {}, encodedComponent38 = {}, encodedComponent39 = {}, encodedComponent40 = {}, encodedComponent41 = {}, encodedComponent42 = {},
			encodedComponent43 = {}, encodedComponent44 = {}, encodedComponent45 = {}, encodedComponent46 = {}, encodedComponent47 = {}, encodedComponent48 = {},
			encodedComponent49 = {}, encodedComponent50 = {};

	/**
	 * The private constructor keeps the class from being instantiated, so it is used only through
	 * its static fields.
	 */
	private AndroidComponents() {
	}
}
