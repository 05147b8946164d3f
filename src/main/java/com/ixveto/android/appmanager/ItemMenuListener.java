package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

import com.ixveto.android.strings.AppPolicy;

/**
 * The quick menu of one app, in the order AppPolicyManager.fillHelpMenu adds its rows: open the
 * app, mark it, end its process; the last row cancels.
 */
final class ItemMenuListener implements AdapterView.OnItemClickListener {
	final AppManagerActivity owner;
	final AppPolicy item;

	ItemMenuListener(AppManagerActivity owner, AppPolicy item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		switch (position) {
		case 0:
			owner.appController.launchApp(item.getPackageName());
			break;
		case 1:
			owner.showItemSignDialog(item);
			break;
		case 2:
			owner.killApp(item);
			break;
		default:
			break;
		}
	}
}
