/*
 * The 122 static final byte-array constants here are package-private, so only classes in this
 * package can read them. Each array is empty.
 */
package com.ixveto.android.strings;

/**
 * Package names the classifier maps to a category. They are hidden strings read through
 * StringUtils.decode and hold no values here, so no package is matched by them.
 */
final class EncodedStrings2 {
	static final byte[]
			encodedData001 = {}, encodedData002 = {}, encodedData003 = {}, encodedData004 = {}, encodedData005 = {}, encodedData006 = {},
			encodedData007 = {}, encodedData008 = {}, encodedData009 = {}, encodedData010 = {}, encodedData011 = {}, encodedData012 = {},
			encodedData013 = {}, encodedData014 = {}, encodedData015 = {}, encodedData016 = {}, encodedData017 = {}, encodedData018 = {},
			encodedData019 = {}, encodedData020 = {}, encodedData021 = {}, encodedData022 = {}, encodedData023 = {}, encodedData024 = {},
			encodedData025 = {}, encodedData026 = {}, encodedData027 = {}, encodedData028 = {}, encodedData029 = {}, encodedData030 = {},
			encodedData031 = {}, encodedData032 = {}, encodedData033 = {}, encodedData034 = {}, encodedData035 = {}, encodedData036 = {},
			encodedData037 = {}, encodedData038 = {}, encodedData039 = {}, encodedData040 = {}, encodedData041 = {}, encodedData042 = {},
			encodedData043 = {}, encodedData044 = {}, encodedData045 = {}, encodedData046 = {}, encodedData047 = {}, encodedData048 = {},
			encodedData049 = {}, encodedData050 = {}, encodedData051 = {}, encodedData052 = {}, encodedData053 = {}, encodedData054 = {},
			encodedData055 = {}, encodedData056 = {}, encodedData057 = {}, encodedData058 = {}, encodedData059 = {}, encodedData060 = {},
			encodedData061 = {}, encodedData062 = {}, encodedData063 = {}, encodedData064 = {}, encodedData065 = {}, encodedData066 = {},
			encodedData067 = {}, encodedData068 = {}, encodedData069 = {}, encodedData070 = {}, encodedData071 = {}, encodedData072 = {},
			encodedData073 = {}, encodedData074 = {}, encodedData075 = {}, encodedData076 = {}, encodedData077 = {}, encodedData078 = {},
			encodedData079 = {}, encodedData080 = {}, encodedData081 = {}, encodedData082 = {}, encodedData083 = {}, encodedData084 = {},
			encodedData085 = {}, encodedData086 = {}, encodedData087 = {}, encodedData088 = {}, encodedData089 = {}, encodedData090 = {},
			encodedData091 = {}, encodedData092 = {}, encodedData093 = {}, encodedData094 = {}, encodedData095 = {}, encodedData096 = {},
			encodedData097 = {}, encodedData098 = {}, encodedData099 = {}, encodedData100 = {}, encodedData101 = {}, encodedData102 = {},
			encodedData103 = {}, encodedData104 = {}, encodedData105 = {}, encodedData106 = {}, encodedData107 = {}, encodedData108 = {},
			encodedData109 = {}, encodedData110 = {}, encodedData111 = {}, encodedData112 = {}, encodedData113 = {}, encodedData114 = {},
			encodedData115 = {}, encodedData116 = {}, encodedData117 = {}, encodedData118 = {}, encodedData119 = {}, encodedData120 = {},
			encodedData121 = {}, encodedData122 = {};

	/**
	 * With a private, empty constructor the class can't be created, even from inside the package.
	 * It serves only as a holder of its static fields.
	 */
	private EncodedStrings2() {
	}
}
