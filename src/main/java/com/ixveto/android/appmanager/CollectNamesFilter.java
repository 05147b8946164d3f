/*
 * Gathers the package names of do-not-kill apps: as a visitor passes each app to matches, the
 * names are added to the list given to the constructor.
 */
package com.ixveto.android.appmanager;

import com.ixveto.android.strings.AppInfo;
import com.ixveto.android.strings.ItemListHolder;

import java.util.List;

/**
 * Collects the package names of the do-not-kill apps into the given list.
 */
final class CollectNamesFilter extends ItemListHolder {
	final AppManagerActivity activity;

	CollectNamesFilter(AppManagerActivity owner, List<String> names) {
		this.activity = owner;
		setItems(names);
	}

	@Override
	public final boolean matches(Object object) {
		AppInfo item = (AppInfo) object;
		if (item == null || !item.isDoNotKill()) {
			return false;
		}

		// The list must not be null. Names are added to it without clearing it first, so a second
		// pass over the same list adds each name again.
		getItems().add(item.getPackageName());
		return true;
	}
}
