/*
 * Handler for the dialog's negative button that dismisses the dialog.
 */
package com.a.d.a.image;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	 
	private DialogInterface.OnClickListener listener = null;
	
	CancelClickListener() {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (this.listener != null)
			this.listener.onClick(dialog, which);

		// Clearing the field means a forwarded listener could fire at most once.
		this.listener = null;
	}
}
