/*
 * Negative-button handler of AboutDialog: it closes the dialog and then releases it, dropping its
 * views and context.
 */
package com.ixveto.android.ui;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(AboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialogninterface, int which) {
		dialog.dismiss();
		dialog.release();
	}

	final AboutDialog dialog;
}
