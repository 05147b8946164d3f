package com.toolkit.ui.core.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Small dialog helpers: a yes/no question, a notice, and a null-safe isShowing.
 */
public final class DialogUtils {
	private DialogUtils() {
	}

	public static boolean isShowing(Dialog dialog) {
		return dialog != null && dialog.isShowing();
	}

	/**
	 * Asks the question; only OK calls the listener, Cancel just closes.
	 */
	public static AlertDialog confirm(Context context, String message, DialogInterface.OnClickListener okListener) {
		return new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, okListener)
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	public static AlertDialog showConfirm(Context context, String message, DialogInterface.OnClickListener okListener) {
		return confirm(context, message, okListener);
	}

	/**
	 * A notice with one OK button that calls the listener.
	 */
	public static AlertDialog show(Context context, String message, DialogInterface.OnClickListener okListener) {
		return new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, okListener).show();
	}
}
