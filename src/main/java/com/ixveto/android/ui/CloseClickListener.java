package com.ixveto.android.ui;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog; release is not called here.
 */
final class CloseClickListener implements DialogInterface.OnClickListener {
	CloseClickListener(AboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialogninterface, int which) {
		dialog.dismiss();
	}

	final AboutDialog dialog;
}
