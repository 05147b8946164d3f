package com.kit.util.lang.io;

import android.os.Environment;

import com.a.d.a.StringUtils;
import com.toolkit.android.core.task.CancelToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * File helpers: names and extensions, checks, and a stream copy.
 */
public final class StreamUtils {
	private StreamUtils() {
	}

	public static boolean hasText(String text) {
		return text != null && text.trim().length() > 0;
	}

	/**
	 * True when external storage is mounted writable.
	 */
	public static boolean isReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isFile(String path) {
		return path != null && new File(path).isFile();
	}

	public static boolean isAccessible(String path) {
		return path != null && new File(path).canRead();
	}

	/**
	 * Deletes the file; true when it was there and is gone.
	 */
	public static boolean isValid(String path) {
		return isFile(path) && new File(path).delete();
	}

	public static boolean makeDirs(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	/**
	 * The paths of the files in the folder, null when it is not one.
	 */
	public static String[] listFiles(String dir) {
		String[] names = new File(dir).list();
		for (int i = 0; names != null && i < names.length; i++) {
			names[i] = new File(dir, names[i]).getPath();
		}
		return names;
	}

	public static String getFileName(String path) {
		return new File(path).getName();
	}

	public static String getParentDir(String path) {
		return new File(path).getParent();
	}

	/**
	 * The text after the name's last dot, "" when there is none.
	 */
	public static String getExtension(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	public static String extensionOf(String name) {
		return getExtension(name);
	}

	public static String getBaseName(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name : name.substring(0, dot);
	}

	/**
	 * The file name without folder and extension, as toSafeName made it.
	 */
	public static String normalize(String path) {
		return StringUtils.isEmpty(path) ? path : getBaseName(path);
	}

	/**
	 * Escapes the characters a file name cannot hold; decodeName undoes it.
	 */
	public static String toSafeName(String name) {
		try {
			return URLEncoder.encode(name, "UTF-8");
		} catch (Exception e) {
			return name;
		}
	}

	public static String decodeName(String name) {
		try {
			return name == null ? null : URLDecoder.decode(name, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * True when the whole file reads without an error.
	 */
	public static boolean verifyFile(String path) {
		try (InputStream in = new FileInputStream(path)) {
			byte[] buffer = new byte[8192];
			while (in.read(buffer) != -1) {
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Copies the file; false when it fails or the token cancels it between blocks.
	 */
	public static boolean copyFile(String source, String target, CancelToken cancel) {
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				if (cancel != null && cancel.isCancelled()) {
					return false;
				}
				out.write(buffer, 0, count);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
