/*
 * Filter that accepts any AppInfo whose package is not among the excluded packages, copied into
 * its own list at construction, and wraps each accepted app in an AppLocationEntry appended to the
 * holder's item list. Working on a copy lets dispose() clear the whitelist without touching the
 * list PackageNames returned.
 */
package com.ixveto.android.appmanager;

import com.ixveto.android.strings.AppInfo;
import com.ixveto.android.strings.AppLocationEntry;
import com.ixveto.android.strings.ItemListHolder;
import com.ixveto.android.strings.PackageNames;
import com.a.d.a.StringUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class PackageWhitelistFilter extends ItemListHolder {
	private List whitelist = null;

	public PackageWhitelistFilter() {
		this.whitelist = new LinkedList();
		loadWhitelist();
	}

	/**
	 * A null source leaves the whitelist empty, so every non-null app then matches.
	 */
	private void loadWhitelist() {
		List list = PackageNames.getExcludedPackages();
		if (list == null) {
			return;
		}
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			String whitelistItem = (String) iter.next();
			this.whitelist.add(whitelistItem);
		}

	}

	@Override
	public final boolean matches(Object object) {
		AppInfo appInfo = (AppInfo) object;
		// A null object is rejected and never added to the items.
		if (appInfo == null)
			return false;
		boolean appOk = true;
		Iterator iter = whitelist.iterator();
		// Linear scan where the first equal name rejects the app; with whitelist [a, b] and app b,
		// appOk turns false on the second step.
		do {
			if (!iter.hasNext())
				break;
			String protectedName = (String) iter.next();
			if (!StringUtils.isEqual(appInfo.getPackageName(),
					protectedName))
				continue;
			appOk = false;
			break;
		} while (true);
		if (appOk) {
			List list = getItems();
			// Accepted apps are added only when getItems() returns a list, but the result is true
			// either way.
			if (list != null) {
				AppLocationEntry aLocEntry = new AppLocationEntry(appInfo);
				list.add(aLocEntry);
			}
		}
		return appOk;
	}

	@Override
	public final void dispose() {
		whitelist.clear();
		// After dispose, whitelist is null, so matches must not be called again.
		whitelist = null;
		super.dispose();
	}
}
