/*
 * Holds a package name and an enabled flag set once in the constructor. For every entry the
 * visitor walk reaches, it calls PackageManagerCore.updateItemState with those values and the
 * entry, and it always returns true.
 */
package com.ixveto.android.strings;

final class ItemStateUpdater implements CacheVisitor {

    final PackageManagerCore owner;
    private final String packageName;
	private final boolean enabled;
	
    ItemStateUpdater(PackageManagerCore owner, String packageName, boolean enabled) {
        this.owner = owner;
        this.packageName = packageName;
        this.enabled = enabled;
    }
	
    /**
     * @see CacheVisitor#visit(AppInfo)
     */
    @Override
    public final boolean visit(AppInfo app) {
        PackageManagerCore.updateItemState(this.packageName, this.enabled, app);
		return true;
	}

}
