/*
 * Receives one package-stats callback and keeps the stats and success flag for the waiting caller.
 * Both are written before completion is set under the object's lock, so once isReady returns true,
 * getResult and the public stats field show the callback's values.
 */
package com.app.device.core.apps;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

final class StatsObserver extends IPackageStatsObserver.Stub implements ResultHolder {

    /**
     * Holds whatever the callback delivered, even when succeeded is false.
     * PackageCacheHelper.requestStats reads it only after a completed call.
     */
    public PackageStats stats;

    private boolean completed = false;
    private boolean succeeded = false;

    private synchronized void markCompleted() {
        this.completed = true;
    }

    @Override
    public final synchronized boolean isReady() {
        return this.completed;
    }

    @Override
    public final boolean getResult() {
        return this.succeeded;
    }

    @Override
    public final void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
        this.stats = pStats;
        this.succeeded = succeeded;
        this.markCompleted();
    }

}
