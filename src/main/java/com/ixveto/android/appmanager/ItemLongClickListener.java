package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a row opens the app's option dialog.
 */
final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final AppManagerActivity activity;

	ItemLongClickListener(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		this.activity.menuController.showConfirmDialog(this.activity.appDataStore.getItem(position));
		return true;
	}
}
