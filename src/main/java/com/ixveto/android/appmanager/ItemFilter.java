/*
 * Accepts apps that are selected and have a non-empty source directory. As it accepts each one, it
 * appends a location entry to the attached item list.
 */
package com.ixveto.android.appmanager;

import com.ixveto.android.strings.AppInfo;
import com.ixveto.android.strings.AppLocationEntry;
import com.ixveto.android.strings.ItemListHolder;
import com.a.d.a.StringUtils;

import java.util.List;

final class ItemFilter extends ItemListHolder {
	/**
	 * Defaults to true, so private packages are accepted until setIncludeAll(false) is called.
	 */
	private boolean includeAll = true;

	public ItemFilter() {
	}

	/**
	 * When false, private packages are skipped.
	 */
	public final void setIncludeAll(boolean includeAll) {
		this.includeAll = includeAll;
	}

	@Override
	public final boolean matches(Object object) {
		boolean result;
		AppInfo item = (AppInfo) object;
		if (item != null && item.isSelected() && !StringUtils.isEmpty(item.getSourceDir())
				&& (this.includeAll || !item.isPrivatePackage())) {
			// With no list attached, the item still counts as a match but nothing is recorded.
			List items = getItems();
			if (items != null) {
				items.add(new AppLocationEntry(item));
			}
			result = true;
		} else {
			result = false;
		}
		return result;
	}
}
