/*
 * Website button: it starts a VIEW intent for the configured URL, then dismisses and releases the
 * About dialog. The activity is started first because release clears the context.
 */
package com.ixveto.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenUrlClickListener implements View.OnClickListener {
	OpenUrlClickListener(AboutDialog dialog, String url) {
		this.dialog = dialog;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		dialog.context.startActivity(intent);
		dialog.dismiss();
		dialog.release();
	}

	final AboutDialog dialog;
	private final String url;
}
