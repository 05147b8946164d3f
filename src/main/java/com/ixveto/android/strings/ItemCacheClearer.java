/*
 * A cache visitor that empties the item list of each visited entry after casting it to AppInfo2.
 * It skips null entries and returns true every time.
 */
package com.ixveto.android.strings;

final class ItemCacheClearer implements CacheVisitor {

    final PackageManagerCore owner;

    ItemCacheClearer(PackageManagerCore owner) {
        this.owner = owner;
    }

    /**
     * @see CacheVisitor#visit(AppInfo)
     */
    @Override
    public final boolean visit(AppInfo app) {
        AppInfo2 pm = (AppInfo2) app;
        if (pm != null) {
            pm.getItems().clear();
        }

        return true;
    }
}
