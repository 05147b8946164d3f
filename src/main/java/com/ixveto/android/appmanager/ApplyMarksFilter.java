package com.ixveto.android.appmanager;

import com.ixveto.android.strings.AppInfo;
import com.ixveto.android.strings.ItemListHolder;

import java.util.Map;

/**
 * Marks do-not-kill each app whose package name is a key of the given table and clears the mark
 * on the others; a changed app is flagged for a database write.
 */
final class ApplyMarksFilter extends ItemListHolder {
	final AppManagerActivity activity;
	private final Map<String, String> names;

	ApplyMarksFilter(AppManagerActivity owner, Map<String, String> names) {
		this.activity = owner;
		this.names = names;
	}

	@Override
	public final boolean matches(Object object) {
		AppInfo item = (AppInfo) object;
		if (item == null) {
			return false;
		}

		boolean marked = this.names.containsKey(item.getPackageName());
		if (item.isDoNotKill() != marked) {
			item.setDoNotKill(marked);
			item.setNeedUpdateDatabase(true);
		}
		return marked;
	}
}
