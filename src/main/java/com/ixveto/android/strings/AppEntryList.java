/*
 * Linked list of app entries that can render its contents as comma-separated text and, on
 * disposal, releases every entry and then empties itself.
 */
package com.ixveto.android.strings;

import com.a.c.a.Disposable;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A list of AppLocationEntry items.
 */
public final class AppEntryList extends LinkedList<AppLocationEntry> implements Disposable {
	/**
	 * A separator is added only once something has been written, so entries named A and B give "A,
	 * B" and an empty list gives "".
	 */
	public final String getNames() {
		StringBuilder result = new StringBuilder("");
		Iterator iterator = iterator();

		while (iterator.hasNext()) {
			AppLocationEntry entry = (AppLocationEntry) iterator.next();

			if (result.length() > 0) {
				result.append(", ");
			}

			result.append(entry.appInfo.getDisplayName());
		}

		return result.toString();
	}

	/**
	 * Joins package names, not versions, in the same way getNames joins display names.
	 */
	public final String getVersions() {
		StringBuilder result = new StringBuilder("");
		Iterator iterator = iterator();

		while (iterator.hasNext()) {
			AppLocationEntry entry = (AppLocationEntry) iterator.next();

			if (result.length() > 0) {
				result.append(", ");
			}

			result.append(entry.appInfo.getPackageName());
		}

		return result.toString();
	}

	@Override
	public final void dispose() {
		for (Iterator iterator = iterator(); iterator.hasNext();) {
			((AppLocationEntry) iterator.next()).dispose();
		}

		clear();
	}
}
