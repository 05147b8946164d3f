/*
 * Checks every 300 ms whether the log's entry list has changed and, if so, asks LogHandler to
 * refresh the view.
 */
package com.ixveto.android.ui2;

final class LogPoller implements Runnable {

    final LogActivity owner;

    LogPoller(LogActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {

        if ( owner.logStore.getEntryList().isDirty() ) {
            owner.refreshHandler.sendEmpty(1);
            // The dirty flag is cleared after the refresh is queued, so each run sends at most one
            // message.
            owner.logStore.getEntryList().markClean();
        }

        // Reposts itself on every run, whether or not anything changed; only onDestroy ends the
        // chain.
        owner.refreshHandler.postDelayed(owner.refreshTask, 300);
    }
}
