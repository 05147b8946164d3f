/*
 * Each visited AppInfo must be an AppInfo2. When its package type is not ready yet, the visitor
 * sets its level to the ordinal of the category PackageClassifier finds, or leaves the level
 * unchanged if none is found. It then marks the type ready, so later visits skip it. The result is
 * always true.
 */
package com.ixveto.android.strings;

final class RiskUpdater implements CacheVisitor {

	@Override
	public boolean visit(final AppInfo source) {
		final AppInfo2 profile = (AppInfo2) source;

		if (profile != null && !profile.isPackageTypeReady()) {
			final CategoryHolder holder = 
				PackageClassifier.findCategory(profile.getPackageName());
			if (holder != null)
				profile.setLevel(holder.getCategory().ordinal());
			
			// checking completed
			profile.markPackageTypeReady();
		}
		
		return true;
	}
}
