/*
 * For each app in the held list, compares every status menu item's checked state with the app's op
 * state, queues the ops that differ, and applies them in one applyOpChanges call. It then reloads
 * installed packages and group info into the data model. The UI gets 37 when applyOpChanges
 * succeeded and 38 when it did not.
 */
package com.ixveto.android.appmanager;

import com.ixveto.android.strings.AppEntryList;
import com.ixveto.android.strings.AppInfo2;
import com.ixveto.android.strings.AppListHolder;
import com.ixveto.android.strings.AppLocationEntry;
import com.ixveto.android.strings.FirewallManager;
import com.app.core.base.view.list.CheckableItem;
import com.app.core.base.view.list.ListItem;
import com.app.ops.OpEntryList;

import java.util.Iterator;
import java.util.List;

final class RiskCheckTask extends AppListHolder {
	final AppManagerActivity owner;

	public RiskCheckTask(AppManagerActivity owner,
			AppEntryList appEntryList) {
		super(appEntryList);
		this.owner = owner;
	}

	@Override
	public final void run() {
		OpEntryList opEntryList = new OpEntryList();
		for (int i = 0; i < getList().size(); i++) {
			AppLocationEntry aLocEntry = (AppLocationEntry) getList()
					.get(i);
			if (aLocEntry == null)
				continue;
			AppInfo2 appInfo2 = (AppInfo2) aLocEntry.appInfo;
			if (appInfo2 == null)
				continue;
			// The same menu items are compared against every app in the list.
			List<ListItem> pending = owner.statusMenuList.getItems();
			Iterator<ListItem> iter = pending.iterator();
			while (iter.hasNext()) {
				ListItem listItem = iter.next();
				CheckableItem checkable = (CheckableItem) listItem;
				if (checkable == null)
					continue;
				// Each item's tag must be an Integer op code, since it is cast to one here.
				int op = ((Integer) checkable.getTag()).intValue();
				// only ops whose current state differs from the checked state are queued
				if (appInfo2.resetFlags().contains(op)
						&& appInfo2.resetFlags().isDenied(op) == checkable.isChecked()) {
					// An op the app denies while its item is checked is queued with 0, an allowed
					// op whose item is unchecked is queued with 1, and matching pairs are skipped.
					opEntryList
							.addEntry(appInfo2.getPackageName(), op,
									checkable.isChecked() ? 0 : 1);
				}
			}
		}
		boolean result = owner.getImageCache()
				.applyOpChanges(owner, opEntryList);
		List list = FirewallManager
				.getInstalledPackages(owner);
		getController();
		owner.appDataModel.applyPackageInfos(list);
		// list is reused for the image cache's list; applyGroupInfos is skipped when that list is
		// null or empty.
		list = owner.getImageCache().getList();
		if (list != null && list.size() > 0) {
			getController();
			owner.appDataModel.applyGroupInfos(list);
		}
		// Only the applyOpChanges result decides the message; the reload steps do not affect it.
		if (!result) {
			owner.uiHandler.sendEmpty(38);
		} else {
			owner.uiHandler.sendEmpty(37);
		}
		dispose();
	}
}
