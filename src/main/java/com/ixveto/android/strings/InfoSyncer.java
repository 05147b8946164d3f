package com.ixveto.android.strings;

/**
 * A null info means the package is no longer installed. Otherwise the installed-same-version flag
 * is set only when the version codes match.
 */
final class InfoSyncer implements CacheVisitor {
	
	final FirewallManager manager;
	private final AppInfo2 info;

	InfoSyncer(FirewallManager manager, AppInfo2 info) {
		super();
		this.manager = manager;
		this.info = info;
	}

	public final boolean visit(AppInfo thisEntry) {
		ResolvedItem pky2 = (ResolvedItem) thisEntry;
		if (this.info != null) {
			if (pky2 != null) {
				pky2.setInstalledPackage(true);
				pky2.setInstalledSameVersion(pky2.getVersionCode() == info.getVersionCode() ? true : false);
				pky2.setSourceDir(info.getSourceDir());
			}

		} else {
			if (pky2 != null) {
				pky2.setInstalledPackage(false);
				pky2.setInstalledSameVersion(false);
			}
		}
		return true;
	}
}
