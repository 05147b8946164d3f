/*
 * Matches only entries that are non-null, selected and have internet permission. As a side effect,
 * each match is wrapped in an AppLocationEntry and appended to the holder's item list, if that
 * list exists. An object that is not an AppInfo throws ClassCastException.
 */
package com.ixveto.android.appmanager;

import java.util.List;

import com.ixveto.android.strings.AppInfo;
import com.ixveto.android.strings.AppLocationEntry;
import com.ixveto.android.strings.ItemListHolder;

final class AppFilter extends ItemListHolder {

	public AppFilter() {
		super();
	}

	@Override
	public final boolean matches(Object object) {
		final AppInfo entry = (AppInfo)object;
		boolean result = false;
				
		if (entry != null && entry.isSelected() && entry.hasInternetPermission()) {
			
			final List items = getItems();
			
			if (items != null) {
				items.add(new AppLocationEntry(entry));
			}
			result = true;
		}
		return result;
	}

}
