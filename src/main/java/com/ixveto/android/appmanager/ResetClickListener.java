/*
 * Dialog click handler that first clears the activity's search state and then refreshes the list.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

final class ResetClickListener implements DialogInterface.OnClickListener {
	final AppManagerActivity activity;

	ResetClickListener(AppManagerActivity owner) {
		super();
		this.activity = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		AppManagerActivity.resetSearch(this.activity);
		this.activity.refreshList();
	}
}
