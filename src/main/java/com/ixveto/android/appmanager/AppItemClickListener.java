/*
 * Opens the action dialog for a tapped row. The position indexes appList's item list, which is the
 * same list the adapter displays, and a null entry is ignored.
 */
package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

import com.ixveto.android.strings.ComponentItem;

final class AppItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    AppItemClickListener(AppDetailActivity activity){
        this.owner = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        ComponentItem appInfo= (ComponentItem)owner.appList.getItemList().getItems().get(i);
        if(appInfo != null) owner.showAppActions(appInfo);
    }
    final AppDetailActivity owner;
}
