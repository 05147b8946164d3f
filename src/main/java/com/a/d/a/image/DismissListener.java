/*
 * Cancel handler that forwards a cancel as a click with which set to -1, the value of
 * DialogInterface.BUTTON_POSITIVE.
 */
package com.a.d.a.image;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnCancelListener {
	 
	private DialogInterface.OnClickListener listener = null;
	
	DismissListener() {
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (this.listener != null)
			this.listener.onClick(dialog, -1);

		this.listener = null;
	}
}
