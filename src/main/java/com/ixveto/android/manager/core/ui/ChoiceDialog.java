package com.ixveto.android.manager.core.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixveto.android.gmappmgr.R;

/**
 * Tells that the app's package failed its check (with the check's code) and offers its store
 * page.
 */
public final class ChoiceDialog extends AlertDialog {
	public ChoiceDialog(Context context, int code, DialogInterface.OnClickListener listener) {
		super(context);
		setMessage(context.getString(R.string.msg_not_verified, Integer.valueOf(code)));
		setButton(BUTTON_POSITIVE, context.getString(R.string.open_store_page), listener);
		setButton(BUTTON_NEGATIVE, context.getString(R.string.lbl_ok), listener);
	}
}
