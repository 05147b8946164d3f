package com.ixveto.android.strings;

final class ItemListClearer implements ItemVisitor {

    final PackageManagerCore owner;

    ItemListClearer(PackageManagerCore packageManagerCore) {
        this.owner = packageManagerCore;
    }

    /**
     * @see ItemVisitor#visit(AppInfo)
     */
    @Override
    public final boolean visit(AppInfo app) {
        // Only the warned items are cleared; a null entry is skipped, and true is always returned.
        AppInfo2 pm = (AppInfo2) app;
        if (pm != null) {
            pm.getWarnedItems().clear();
        }

        return true;
    }
}
