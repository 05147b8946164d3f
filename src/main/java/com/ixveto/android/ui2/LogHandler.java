/*
 * Runs the list refresh for LogActivity. Message 1, sent by LogPoller and by the clear-log action,
 * copies the log entries into the adapter's list and redraws it; other codes are ignored.
 */
package com.ixveto.android.ui2;

import android.os.Message;

import com.common.util.base.BaseHandler;

final class LogHandler extends BaseHandler {

    final LogActivity owner;

    private LogHandler(LogActivity activity) {
        super();
        owner = activity;
    }

    LogHandler(LogActivity activity, byte dummy) {
        this(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            {
                owner.logStore.copyEntriesTo(owner.logStore.getEntryList());
                owner.refreshAdapter();

                break;
            }

            default:
                break;
        }
    }

}
