/*
 * Opens a store page in two steps: setPackageName stores the target, then launch hands it to the
 * inherited openMarket. Launching before setting passes null.
 */
package com.welveto.core.android.market;

import android.content.Context;

import com.app.device.core.apps.BasicAppActions;

/**
 * Opens one package's page in the store.
 */
public final class MarketLauncher extends BasicAppActions {
    private String packageName = null;

    public MarketLauncher(Context context) {
        super(context);
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void launch() {
        openMarket(this.packageName);
    }
}
