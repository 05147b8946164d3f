package com.ixveto.android.strings;

import com.ixveto.android.core.apps.contract.AppEntryManager;

/**
 * Entry for a package known from a backup file rather than from the installed list.
 */
public final class ResolvedItem extends AppPolicy {

	public ResolvedItem(AppEntryManager manager, String packageName, int versionCode) {
		super(manager, packageName, versionCode);
	}
}
