/*
 * Positive button of AboutDialog: it shares text whose body names the app and gives its market
 * link, then dismisses and releases the dialog.
 */
package com.ixveto.android.ui;

import android.content.DialogInterface;

import com.app.device.core.apps.AppActions;

final class ShareClickListener implements DialogInterface.OnClickListener {
	ShareClickListener(AboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String subject = this.dialog.context
				.getString(R.string.Common_Share_Title);
		AppActions shareHelper = new AppActions(this.dialog.context);
		// The Common_Share_Title string fills the first two arguments; the body format takes the
		// app label followed by the market URI string.
		shareHelper.shareText(subject, subject, String.format(
				this.dialog.context.getString(R.string.about9_share_content),
				this.dialog.context.getApplicationInfo().loadLabel(
						this.dialog.context.getPackageManager()).toString(),
				AppActions.marketUri(this.dialog.context.getPackageName()).toString()));
		this.dialog.dismiss();
		this.dialog.release();
	}

	final AboutDialog dialog;
}
