package com.ixveto.android.appmanager;

import android.content.Context;
import android.widget.Toast;

import com.ixveto.android.ui.MessageDialog;

/**
 * The notices the main screen's parts show through AppPolicyManager: plain messages and toasts,
 * and the notice that a feature is in the donated version only.
 */
public final class AppNotices {
	private final Context context;
	private final MessageDialog dialog;

	AppNotices(Context context) {
		this.context = context;
		this.dialog = new MessageDialog(context, false);
	}

	public final void show(String message) {
		dialog.showInstanceMessage(message);
	}

	public final void show(String message, int duration) {
		dialog.showTimed(message, duration);
	}

	public final void showResource(int resId) {
		dialog.showResource(resId);
	}

	public final void showMessage(String message) {
		show(message);
	}

	public final void showMessage(int resId) {
		dialog.showStringResource(resId);
	}

	public final void showMessageById(int resId) {
		showMessage(resId);
	}

	public final void showNotice(String message) {
		show(message);
	}

	public final void showToast(String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	/**
	 * The feature asked for is in the donated version only.
	 */
	public final void show() {
		showMessage(R.string.text_feature_unavailable);
	}

	public final void showPaidVersionPrompt() {
		show();
	}

	public final void requestPermission() {
		show();
	}

	final void release() {
		dialog.release();
	}
}
