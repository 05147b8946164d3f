/*
 * Handles a view click by showing a dialog that asks the user to confirm data deletion. Nothing is
 * deleted here; the work starts only when ClearDataConfirmListener receives the confirm click.
 */
package com.ixveto.android.appmanager;

import android.view.View;

import com.ixveto.android.R;
import com.toolkit.ui.core.widget.DialogUtils;

final class ClearDataClickListener implements View.OnClickListener {
	final AppManagerActivity activity;

	ClearDataClickListener(AppManagerActivity owner) {
		super();
		this.activity = owner;
	}

	@Override
	public final void onClick(View view) {
		String alertText = this.activity.getString(R.string.textSystemSettings_ConfirmDeleteData);
		DialogUtils.show(this.activity, alertText, new ClearDataConfirmListener(this));
	}
}
