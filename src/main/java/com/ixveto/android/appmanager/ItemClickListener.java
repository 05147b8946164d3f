package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

import com.ixveto.android.strings.AppPolicy;

/**
 * A row tap opens what the tap preferences name: the details screen, the AppOps dialog or the sign
 * dialog; with none of them set, the app's quick-operations dialog.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	final AppManagerActivity activity;

	ItemClickListener(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		AppPolicy item = this.activity.appDataStore.getItem(position);
		if (this.activity.isTapOpensDetails()) {
			this.activity.openDetails(item);
		} else if (this.activity.isTapOpensBackup()) {
			this.activity.showBackupItemDialog(item);
		} else if (this.activity.isTapOpensSign()) {
			this.activity.showItemSignDialog(item);
		} else {
			this.activity.menuController.hideAppDetail(item);
		}
	}
}
