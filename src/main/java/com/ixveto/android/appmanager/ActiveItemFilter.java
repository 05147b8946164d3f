package com.ixveto.android.appmanager;

import com.ixveto.android.strings.AppInfo;
import com.ixveto.android.strings.AppLocationEntry;
import com.ixveto.android.strings.ItemListHolder;

import java.util.List;

/**
 * Accepts selected apps that are running. Each accepted app is added to the item list when one is
 * set.
 */
final class ActiveItemFilter extends ItemListHolder {
	@Override
	public final boolean matches(Object object) {
		AppInfo item = (AppInfo) object;
		if (item == null || !item.isSelected() || !item.isRunningAny()) {
			return false;
		}

		List items = getItems();
		if (items != null) {
			items.add(new AppLocationEntry(item));
		}
		return true;
	}
}
