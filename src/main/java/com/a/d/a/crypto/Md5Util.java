/*
 * Hashes UTF-8 text with MD5 and writes each of the 16 digest bytes as two lower-case hex digits,
 * so any text gives 32 characters.
 */
package com.a.d.a.crypto;

import java.security.MessageDigest;

/**
 * MD5 digests as lower-case hex.
 */
public final class Md5Util {
	private Md5Util() {
	}

	/**
	 * Null for null text.
	 */
	public static String md5Hex(String text) {
		if (text == null) {
			return null;
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// Checked digest or encoding failures become unchecked.
			throw new IllegalStateException(e);
		}
	}
}
