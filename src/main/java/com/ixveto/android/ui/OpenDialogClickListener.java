/*
 * Share button inside the About layout: it shows a WhatsNewDialog whose close button only
 * dismisses, then dismisses and releases this dialog.
 */
package com.ixveto.android.ui;

import android.view.View;

final class OpenDialogClickListener implements View.OnClickListener {
	OpenDialogClickListener(AboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		new WhatsNewDialog(dialog.context, -1,
				new CloseClickListener(dialog)).show();
		dialog.dismiss();
		dialog.release();
	}

	final AboutDialog dialog;
}
