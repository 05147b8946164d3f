/*
 * Visitor that checkPackage runs over one package's bucket: with info, each entry is marked
 * installed, same-version only when version codes match, and takes the installed source dir; with
 * null info both flags are cleared.
 */
package com.ixveto.android.strings;

final class InfoSyncer implements CacheVisitor {
	
	final FirewallManager manager;
	private final AppInfo2 info;

	InfoSyncer(FirewallManager manager, AppInfo2 info) {
		super();
		this.manager = manager;
		this.info = info;
	}

	public final boolean visit(AppInfo thisEntry) {
		ResolvedItem entry = (ResolvedItem) thisEntry;
		if (this.info != null) {
			if (entry != null) {
				entry.setInstalledPackage(true);
				entry.setInstalledSameVersion(entry.getVersionCode() == info.getVersionCode() ? true : false);
				entry.setSourceDir(info.getSourceDir());
			}

		} else {
			if (entry != null) {
				entry.setInstalledPackage(false);
				entry.setInstalledSameVersion(false);
			}
		}
		return true;
	}
}
