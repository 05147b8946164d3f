/*
 * Handles a tap in one app's firewall-level list. The row position picks a NetworkPolicy level,
 * which sets the app's Wi-Fi and 2G/3G blocks. The activity is marked changed, and the app alone
 * goes as a one-entry list to the activity's progress dialog and task.
 */
package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

import com.ixveto.android.strings.AppEntryList;
import com.ixveto.android.strings.AppLocationEntry;
import com.ixveto.android.strings.AppPolicy;

/**
 * Applies one of the four firewall levels (rows in NetworkPolicy order) to one app, the way
 * ListItemClickHandler does for the selected apps.
 */
final class FirewallLevelListener implements AdapterView.OnItemClickListener {
	final AppManagerActivity activity;
	final AppPolicy item;

	FirewallLevelListener(AppManagerActivity owner, AppPolicy item) {
		this.activity = owner;
		this.item = item;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Block is taken as the highest position, so a position outside 0 to Block's ordinal
		// changes nothing.
		if (position < 0 || position > NetworkPolicy.Block.ordinal()) {
			return;
		}
		AppPolicyManager.setChanged(this.activity, true);
		// G2G3Only blocks only Wi-Fi, WifiOnly blocks only 2G/3G, and Block blocks both. Any other
		// position in range clears both blocks.
		item.setWifiBlocked(position == NetworkPolicy.G2G3Only.ordinal() || position == NetworkPolicy.Block.ordinal());
		item.set2G3GBlocked(position == NetworkPolicy.WifiOnly.ordinal() || position == NetworkPolicy.Block.ordinal());
		AppEntryList waitingList = new AppEntryList();
		waitingList.add(new AppLocationEntry(item));
		this.activity.showCheckProgressDialog(1);
		this.activity.startMoveToSdTask(waitingList);
	}
}
