/*
 * Opens an email to the support address with a feedback subject. The body carries the app label,
 * device brand, device name and Android release, and then the About dialog is closed.
 */
package com.ixveto.android.ui;

import android.os.Build;
import android.view.View;

import com.app.device.core.apps.AppActions;

final class FeedbackClickListener implements View.OnClickListener {
	FeedbackClickListener(AboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		String subject = dialog.context
				.getString(R.string.Feedback_Subject);
		String email = new String("support@mail.example");
		AppActions helper = new AppActions(
				dialog.context);
		helper.sendEmail(email, subject, String.format(
				dialog.context.getString(R.string.Feedback_Content),
				dialog.context.getPackageManager().getApplicationLabel(
						dialog.context.getApplicationInfo()), Build.BRAND,
				Build.DEVICE, Build.VERSION.RELEASE));
		// Dismiss and release come after the email because release nulls the context used above.
		dialog.dismiss();
		dialog.release();
	}

	final AboutDialog dialog;
}
