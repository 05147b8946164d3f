/*
 * Assigns a network access choice to every app the activity's app filter selects. The clicked row
 * decides whether Wi-Fi and 2G/3G are allowed, the choice is written onto each entry, then a task
 * starts and a status message is posted.
 */
package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

import com.ixveto.android.R;
import com.ixveto.android.strings.AppEntryList;
import com.ixveto.android.strings.AppLocationEntry;

import java.util.Iterator;

final class ListItemClickHandler implements AdapterView.OnItemClickListener {
	final AppManagerActivity activity;

	ListItemClickHandler(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only the first four rows are choices; any other position is ignored.
		if (position < 0 || position >= 4) {
			return;
		}
		// The changed flag is set before the selection check, so it stays set even when no app is
		// selected.
		AppPolicyManager.setChanged(this.activity, true);

		AppEntryList waitingList = new AppEntryList();
		this.activity.appFilter.setItems(waitingList);
		this.activity.appDataStore.countMatching(this.activity.appFilter);
		if (waitingList.size() <= 0) {
			return;
		}
		// Row 0 allows both networks, row 1 only Wi-Fi, row 2 only 2G/3G, and row 3 neither. For
		// example, position 2 gives allowWifi false and allow3G true, so Wi-Fi gets blocked.
		boolean allowWifi = position == 0 || position == 1;
		boolean allow3G = position == 0 || position == 2;

		Iterator<AppLocationEntry> iterator = waitingList.iterator();
		while (iterator.hasNext()) {
			AppLocationEntry entry = iterator.next();
			entry.appInfo.setWifiBlocked(!allowWifi);
			entry.appInfo.set2G3GBlocked(!allow3G);
		}
		this.activity.showCheckProgressDialog(waitingList.size());
		this.activity.startMoveToSdTask(waitingList);
		String message = this.activity.getString(R.string.textFirewallState_MenuOption_Selected_Assigned);
		message = String.format(message, waitingList.getNames());
		this.activity.showStatusMessage(46, message, waitingList.getVersions());
	}
}
