package com.ixveto.android.common.base.ui;

import com.ixveto.android.gmappmgr.R;
import com.ixveto.android.ui.MessageDialog;

import android.content.Context;

/**
 * The notices of a screen, shown through one MessageDialog.
 */
public final class MessageHelper {
	private MessageDialog dialog = null;

	public MessageHelper(Context context, boolean alwaysOnTop) {
		dialog = new MessageDialog(context, alwaysOnTop);
	}

	public final void showMessage(int resId) {
		dialog.showStringResource(resId);
	}

	/**
	 * The feature asked for is in the donated version only.
	 */
	public final void showUnavailableNotice() {
		dialog.showStringResource(R.string.text_feature_unavailable);
	}

	public final void release() {
		dialog.release();
		dialog = null;
	}
}
