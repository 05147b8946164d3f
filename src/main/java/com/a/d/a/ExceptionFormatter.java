package com.a.d.a;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Gives an exception as text: its stack trace, or only its message.
 */
public final class ExceptionFormatter {
	private ExceptionFormatter() {
	}

	public static String format(Throwable e) {
		StringWriter out = new StringWriter();
		e.printStackTrace(new PrintWriter(out));
		return out.toString();
	}

	/**
	 * The detail (what was being done) comes first, then the stack trace.
	 */
	public static String format(Throwable e, String detail) {
		return detail + ": " + format(e);
	}

	public static String formatWithDetail(Throwable e, String detail) {
		return format(e, detail);
	}

	public static String toText(Throwable e) {
		return format(e);
	}

	public static String formatStackTrace(Throwable e) {
		return format(e);
	}

	public static String formatMessage(Throwable e) {
		return e.toString();
	}
}
