package com.a.d.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Null-safe text helpers shared by the whole app.
 */
public final class StringUtils {
	private StringUtils() {
	}

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	/**
	 * Two nulls are equal; a null and a text are not.
	 */
	public static boolean equals(CharSequence a, CharSequence b) {
		if (a == null || b == null) {
			return a == b;
		}
		return a.toString().equals(b.toString());
	}

	public static boolean areEqual(CharSequence a, CharSequence b) {
		return equals(a, b);
	}

	public static boolean isEqual(CharSequence a, CharSequence b) {
		return equals(a, b);
	}

	public static boolean equalsIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	/**
	 * A null prefix matches nothing.
	 */
	public static boolean startsWith(String text, String prefix) {
		return text != null && prefix != null && text.startsWith(prefix);
	}

	public static boolean contains(String text, String part) {
		return text != null && part != null && text.contains(part);
	}

	/**
	 * Case-insensitive substring test, as a search box matches a label.
	 */
	public static boolean matches(String text, String filter) {
		return text != null && filter != null && text.toLowerCase().contains(filter.toLowerCase());
	}

	public static String normalize(String path) {
		return path == null ? null : path.trim();
	}

	/**
	 * Puts the value in the template's %s.
	 */
	public static String fill(String template, String value) {
		return template == null ? value : String.format(template, value);
	}

	/**
	 * Gives 1023 as "1023 B", 1536 as "1.5 KB", up to GB.
	 */
	public static String formatSize(long size) {
		if (size < 1024L) {
			return size + " B";
		}
		final String[] units = { "KB", "MB", "GB" };
		double value = size / 1024.0;
		int unit = 0;
		while (value >= 1024.0 && unit < units.length - 1) {
			value /= 1024.0;
			unit++;
		}
		return String.format("%.1f %s", value, units[unit]);
	}

	/**
	 * A negative size (unknown) gives def.
	 */
	public static String formatSize(long size, String def) {
		return size < 0L ? def : formatSize(size);
	}

	public static String orDefault(long size, String def) {
		return formatSize(size, def);
	}

	public static String formatTime(long time) {
		return DateFormat.getDateTimeInstance().format(new Date(time));
	}

	/**
	 * The byte count that the app list's RAM and traffic lines keep in their timestamp fields
	 * (AppInfo2); 0 (none) gives def.
	 */
	public static String formatTime(long size, String def) {
		return size <= 0L ? def : formatSize(size);
	}

	/**
	 * Reads the stream to its end as UTF-8 text and closes it.
	 */
	public static String readFully(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
		}
		return out.toString("UTF-8");
	}

	public static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public static byte[] hexToBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

	/**
	 * Hidden-string reader: gives the bytes back as the text they hold, decoding nothing.
	 */
	public static String decode(byte[] bytes) {
		return new String(bytes);
	}

	public static String unpack(byte[] bytes) {
		return decode(bytes);
	}

	public static String fromBytes(byte[] bytes) {
		return decode(bytes);
	}

	/**
	 * DES of the text under the key (its first 8 bytes), as hex.
	 */
	public static String encrypt(String key, String text) throws Exception {
		return bytesToHex(des(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")));
	}

	public static String decrypt(String key, String hex) throws Exception {
		return new String(des(Cipher.DECRYPT_MODE, key).doFinal(hexToBytes(hex)), "UTF-8");
	}

	private static Cipher des(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return cipher;
	}
}
