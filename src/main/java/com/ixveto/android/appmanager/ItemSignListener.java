/*
 * Applies a mark chosen from a list of SignType rows to one app. Do-not-kill and force-kill
 * exclude each other, so setting one clears the other. The item is then flagged for a database
 * write, the model is refreshed, the filter list is saved and the list is redrawn.
 */
package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

import com.ixveto.android.strings.AppPolicy;

/**
 * Marks one app do-not-kill or force-kill, or clears its marks; the marks are saved and the list
 * redrawn.
 */
final class ItemSignListener implements AdapterView.OnItemClickListener {
	final AppManagerActivity owner;
	final AppPolicy item;

	ItemSignListener(AppManagerActivity owner, AppPolicy item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The row position indexes SignType.values(), so the rows must follow enum order. A
		// position past the last constant throws.
		switch (SignType.values()[position]) {
		case DoNotKill:
			item.setForceKill(false);
			item.setDoNotKill(true);
			break;
		case ForceKill:
			item.setDoNotKill(false);
			item.setForceKill(true);
			break;
		case Clear:
			item.setDoNotKill(false);
			item.setForceKill(false);
			break;
		default:
			return;
		}
		item.setNeedUpdateDatabase(true);
		owner.appDataModel.refreshAll(null);
		AppPolicyManager.setChanged(owner, true);
		owner.saveFilterList();
		owner.notifyListChanged();
	}
}
