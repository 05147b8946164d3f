package com.ixveto.android.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Starts the given activity class with an explicit intent. This must happen before release
 * nulls the dialog's context.
 */
final class StartActivityClickListener implements DialogInterface.OnClickListener {
	StartActivityClickListener(AboutDialog dialog, Class activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(this.dialog.context, activity);
		this.dialog.context.startActivity(intent);
		this.dialog.dismiss();
		this.dialog.release();
	}

	final AboutDialog dialog;
	private final Class activity;
}
