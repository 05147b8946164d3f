package com.ixveto.android.strings;

/**
 * Package names the classifier maps to a category. They are hidden strings read through
 * StringUtils.decode and hold no values here, so no package is matched by them.
 */
final class EncodedStrings {
	static final byte[]
			encodedA = {}, encodedAA = {}, encodedAB = {}, encodedAC = {}, encodedAD = {}, encodedAE = {},
			encodedAF = {}, encodedAG = {}, encodedAH = {}, encodedAI = {}, encodedAJ = {}, encodedAK = {},
			encodedAL = {}, encodedAM = {}, encodedAN = {}, encodedAO = {}, encodedAP = {}, encodedAQ = {},
			encodedAR = {}, encodedAS = {}, encodedAT = {}, encodedAU = {}, encodedAV = {}, encodedAW = {},
			encodedAX = {}, encodedAY = {}, encodedB = {}, encodedC = {}, encodedD = {}, encodedE = {},
			encodedF = {}, encodedG = {}, encodedH = {}, encodedI = {}, encodedJ = {}, encodedK = {},
			encodedL = {}, encodedM = {}, encodedN = {}, encodedO = {}, encodedP = {}, encodedQ = {},
			encodedR = {}, encodedS = {}, encodedT = {}, encodedU = {}, encodedV = {}, encodedW = {},
			encodedX = {}, encodedY = {}, encodedZ = {};

	private EncodedStrings() {
	}
}
