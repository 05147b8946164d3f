/*
 * Positive-button handler that dismisses the dialog, then forwards the click to the caller's
 * listener.
 */
package com.a.d.a.image;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
	private DialogInterface.OnClickListener listener;
	
	OkClickListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (this.listener != null)
			this.listener.onClick(dialog, which);

		// Clearing the reference makes the forwarded listener fire at most once.
		this.listener = null;
	}
}
