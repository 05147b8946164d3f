package com.ixveto.android.appmanager;

import com.ixveto.android.strings.AppInfo;
import com.ixveto.android.strings.AppLocationEntry;
import com.ixveto.android.strings.ItemListHolder;

import java.util.List;

/**
 * Accepts selected apps that can be removed and are not among the default (kept) packages. Each
 * accepted app is added to the item list when one is set.
 */
final class MarkedFilter extends ItemListHolder {
	private List defaults = null;

	final void setDefaults(List packageNames) {
		this.defaults = packageNames;
	}

	@Override
	public final boolean matches(Object object) {
		AppInfo item = (AppInfo) object;
		if (item == null || !item.isSelected() || !item.isRemovable()
				|| (this.defaults != null && this.defaults.contains(item.getPackageName()))) {
			return false;
		}

		List items = getItems();
		if (items != null) {
			items.add(new AppLocationEntry(item));
		}
		return true;
	}

	/**
	 * Removing a system package is confirmed once more.
	 */
	final boolean requiresConfirmation() {
		List items = getItems();
		if (items != null) {
			for (Object entry : items) {
				if (((AppLocationEntry) entry).appInfo.isSystemPackage()) {
					return true;
				}
			}
		}
		return false;
	}
}
