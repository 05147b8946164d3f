package com.app.usage;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the usage file (one "package=score" line per package) and reports each score. A missing
 * file reports nothing.
 */
public final class UsageReader {

	private UsageReader() {
	}

	public static void reportUsage(UsageListener listener, String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return;
		}
		Properties scores = new Properties();
		try {
			InputStream in = new FileInputStream(file);
			try {
				scores.load(in);
			} finally {
				in.close();
			}
			for (String name : scores.stringPropertyNames()) {
				listener.onTrafficUpdate(name, Float.parseFloat(scores.getProperty(name)));
			}
		} catch (Exception e) {
			Logger.error(UsageReader.class, ExceptionFormatter.format(e));
		}
	}
}
