/*
 * Reacts to a tap on a log row by fetching the entry at that position from the entry list behind
 * the adapter.
 */
package com.ixveto.android.ui2;

import android.view.View;
import android.widget.AdapterView;

final class LogItemClickListener implements AdapterView.OnItemClickListener {

    final LogActivity owner;

    LogItemClickListener(LogActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.logStore.getEntryList().get(position);
    }
}
