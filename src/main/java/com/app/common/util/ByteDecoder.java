package com.app.common.util;

/**
 * Hidden-string reader: gives the bytes back as the text they hold, decoding nothing.
 */
public final class ByteDecoder {
	private ByteDecoder() {
	}

	public static String decode(byte[] bytes) {
		return new String(bytes);
	}
}
