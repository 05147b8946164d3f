/*
 * Confirm button of WhatsNewDialog: it forwards to okListener, then dismisses and releases the
 * dialog.
 */
package com.ixveto.android.ui;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	ConfirmClickListener(WhatsNewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.dialog.okListener != null) {
			// The dialog itself and 0 are passed, not the incoming interface and which.
			this.dialog.okListener.onClick(this.dialog, 0);
		}

		this.dialog.dismiss();
		this.dialog.release();
	}

	final WhatsNewDialog dialog;
}
