/*
 * Holds eighty-one static byte-array constants, encodedBlob01 to encodedBlob81, for other classes
 * of this package to read. The class has no behaviour of its own.
 */
package com.ixveto.android.strings;

/**
 * Package names the classifier maps to a category. They are hidden strings read through
 * StringUtils.decode and hold no values here, so no package is matched by them.
 */
final class EncodedStringTable {
	/**
	 * These fields are package-private, so only classes in com.ixveto.android.strings can reach
	 * them. The final modifier fixes each field's array reference, but the array elements can
	 * still be written by any of those classes.
	 */
	static final byte[]
			encodedBlob01 = {}, encodedBlob02 = {}, encodedBlob03 = {}, encodedBlob04 = {}, encodedBlob05 = {}, encodedBlob06 = {},
			encodedBlob07 = {}, encodedBlob08 = {}, encodedBlob09 = {}, encodedBlob10 = {}, encodedBlob11 = {}, encodedBlob12 = {},
			encodedBlob13 = {}, encodedBlob14 = {}, encodedBlob15 = {}, encodedBlob16 = {}, encodedBlob17 = {}, encodedBlob18 = {},
			encodedBlob19 = {}, encodedBlob20 = {}, encodedBlob21 = {}, encodedBlob22 = {}, encodedBlob23 = {}, encodedBlob24 = {},
			encodedBlob25 = {}, encodedBlob26 = {}, encodedBlob27 = {}, encodedBlob28 = {}, encodedBlob29 = {}, encodedBlob30 = {},
			encodedBlob31 = {}, encodedBlob32 = {}, encodedBlob33 = {}, encodedBlob34 = {}, encodedBlob35 = {}, encodedBlob36 = {},
			encodedBlob37 = {}, encodedBlob38 = {}, encodedBlob39 = {}, encodedBlob40 = {}, encodedBlob41 = {}, encodedBlob42 = {},
			encodedBlob43 = {}, encodedBlob44 = {}, encodedBlob45 = {}, encodedBlob46 = {}, encodedBlob47 = {}, encodedBlob48 = {},
			encodedBlob49 = {}, encodedBlob50 = {}, encodedBlob51 = {}, encodedBlob52 = {}, encodedBlob53 = {}, encodedBlob54 = {},
			encodedBlob55 = {}, encodedBlob56 = {}, encodedBlob57 = {}, encodedBlob58 = {}, encodedBlob59 = {}, encodedBlob60 = {},
			encodedBlob61 = {}, encodedBlob62 = {}, encodedBlob63 = {}, encodedBlob64 = {}, encodedBlob65 = {}, encodedBlob66 = {},
			encodedBlob67 = {}, encodedBlob68 = {}, encodedBlob69 = {}, encodedBlob70 = {}, encodedBlob71 = {}, encodedBlob72 = {},
			encodedBlob73 = {}, encodedBlob74 = {}, encodedBlob75 = {}, encodedBlob76 = {}, encodedBlob77 = {}, encodedBlob78 = {},
			encodedBlob79 = {}, encodedBlob80 = {}, encodedBlob81 = {};

	/**
	 * The private constructor keeps the class from being instantiated, so it is used only through
	 * its static fields.
	 */
	private EncodedStringTable() {
	}
}
