/*
 * Opens the market page for this app's own package, then dismisses and releases the About dialog.
 */
package com.ixveto.android.ui;

import android.view.View;

import com.app.device.core.apps.AppActions;

final class RateAppClickListener implements View.OnClickListener {
	RateAppClickListener(AboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		new AppActions(dialog.context)
				.openMarket(dialog.context.getPackageName());
		dialog.dismiss();
		dialog.release();
	}

	final AboutDialog dialog;
}
