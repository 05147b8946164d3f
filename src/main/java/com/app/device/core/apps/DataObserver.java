/*
 * Receives the result of one package-data removal and keeps it until the caller reads it. The
 * callback stores the success flag first and then sets completion under the object's lock. Because
 * isReady takes the same lock, a reader that sees true there also sees the stored result, so
 * getResult should be read only after isReady returns true.
 */
package com.app.device.core.apps;

import android.content.pm.IPackageDataObserver;

final class DataObserver extends IPackageDataObserver.Stub implements ResultHolder {

    private boolean completed = false;
    private boolean succeeded = false;

    /**
     * Synchronized so the completion write pairs with the locked read in isReady.
     */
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
    public final void onRemoveCompleted(String packageName, boolean succeeded) {
        this.succeeded = succeeded;
        this.markCompleted();
    }

}
