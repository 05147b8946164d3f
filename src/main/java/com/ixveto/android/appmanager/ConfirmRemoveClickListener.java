/*
 * Gathers the marked apps through the activity's marked filter and starts a move batch for them.
 * When the filter reports that confirmation is required, it asks the user first.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.ixveto.android.R;
import com.ixveto.android.strings.AppEntryList;
import com.toolkit.ui.core.widget.DialogUtils;

final class ConfirmRemoveClickListener implements DialogInterface.OnClickListener {
	final AppManagerActivity activity;

	ConfirmRemoveClickListener(AppManagerActivity owner) {
		super();
		this.activity = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppEntryList waitingList = new AppEntryList();
		this.activity.markedFilter.setItems(waitingList);
		this.activity.appDataStore.countMatching(this.activity.markedFilter);
		// An empty selection ends here, before any dialog.
		if (waitingList.size() <= 0) {
			return;
		}
		// The gathered list is passed into ConfirmRemoveOkListener, so OK moves exactly the
		// entries counted here.
		if (this.activity.markedFilter.requiresConfirmation()) {
			String alertText = this.activity.getString(R.string.textConfirm_Delete);
			DialogUtils.show(this.activity, alertText, new ConfirmRemoveOkListener(this, waitingList));
		} else {
			this.activity.startMoveBatch(waitingList);
		}
	}
}
