/*
 * Forwards each list row's entry action to toggleEnable on the owning AppDetailActivity, which
 * onCreate passes to CheckableListAdapter as the row callback.
 */
package com.ixveto.android.appmanager;

import com.ixveto.android.common.app.ui.ComponentListEntry;
import com.ixveto.android.common.app.ui.EntryActionCallback;

final class ActionResultCallback implements EntryActionCallback {
    ActionResultCallback(AppDetailActivity activity){
        this.owner= activity;
    }
    @Override
    public final void onEntryAction(ComponentListEntry appinfo) {
        owner.toggleEnable(appinfo);
    }
    final AppDetailActivity owner;
}
