package com.ixveto.android.appmanager;

import com.app.core.base.view.list.SectionLookup;
import com.ixveto.android.strings.AppPolicy;

/**
 * Names the section of a list row by the first letter of its label, for the scroll overlay.
 */
final class FirstCharProvider implements SectionLookup {
	final AppManagerActivity activity;

	FirstCharProvider(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final String getSection(int position) {
		if (position < 0 || position >= this.activity.appDataStore.size()) {
			return null;
		}

		AppPolicy item = this.activity.appDataStore.getItem(position);
		String label = (item == null) ? null : item.getLabel();
		return (label == null || label.length() == 0) ? null : label.substring(0, 1).toUpperCase();
	}
}
