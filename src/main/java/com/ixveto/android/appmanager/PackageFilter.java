/*
 * Filters AppInfo objects against an exclusion list made of the constructor's package name plus
 * the PackageNames defaults, which addPackage and addExclusions can extend. matches accepts an app
 * only when its package name equals no listed name and isDoNotKill is false. Each accepted app is
 * also appended to the holder's items as an AppLocationEntry.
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

final class PackageFilter extends ItemListHolder {

	public PackageFilter(String name){
		this.packageNames = new LinkedList<String>();
		this.packageNames.add(name);
		this.loadDefaults();
	}
	private void loadDefaults() {
		List names = PackageNames.getDefaultPackageNames();
		if (names != null){
			final Iterator iterator = names.iterator();
			while (iterator.hasNext()){
               this.packageNames.add((String)iterator.next());
			}	
		}
	}
	public final void addPackage(String pkName) {
		this.packageNames.add(pkName);
	}
	final void addExclusions(List names) {
		this.packageNames.addAll(names);
	}				
	@Override
	public final boolean matches(final Object argument) {
		// The argument must be an AppInfo or the cast throws, and null returns false. With a
		// filter built from "com.example.a", that app is rejected, while "com.example.b" without
		// do-not-kill is accepted and added.
		AppInfo info = (AppInfo)argument;
		boolean flag = false;
		if (info != null){
			Iterator iterator = this.packageNames.iterator();
			boolean matches = true;
			while (iterator.hasNext()){
				final String pkName = (String)iterator.next();
				if (!StringUtils.areEqual(info.getPackageName(), pkName))
					continue;
				matches = false;
				break;
			}
			flag = false;
			if (matches && !info.isDoNotKill())
				flag = true;
			if (flag){
				final List items = this.getItems();
				if (items != null)
					items.add(new AppLocationEntry(info));
			}
		}
		return flag;
	}
	@Override
	public final void dispose() {
		// After dispose the list is null, so addPackage, addExclusions and matches on a non-null
		// app must not follow.
		this.packageNames.clear();
		this.packageNames = null;
		super.dispose();
	}

	private List packageNames = null;
}
