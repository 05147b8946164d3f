/*
 * A cache visitor that clears the warned-items list of each visited entry after casting it to
 * AppInfo2. It ignores null entries and returns true for every entry.
 */
package com.ixveto.android.strings;

final class ItemListClearer implements CacheVisitor {

    final PackageManagerCore owner;

    ItemListClearer(PackageManagerCore packageManagerCore) {
        this.owner = packageManagerCore;
    }

    /**
     * @see CacheVisitor#visit(AppInfo)
     */
    @Override
    public final boolean visit(AppInfo app) {
        AppInfo2 pm = (AppInfo2) app;
        if (pm != null) {
            pm.getWarnedItems().clear();
        }

        return true;
    }
}
