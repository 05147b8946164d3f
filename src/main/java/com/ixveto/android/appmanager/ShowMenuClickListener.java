/*
 * Opens the filter list dialog for expert mode: it prepares the filter items through the callback,
 * then builds a ListDialogBuilder dialog whose taps go to AppActionItemListener.
 */
package com.ixveto.android.appmanager;

import android.view.View;

import com.app.core.base.view.list.ListDialogBuilder;

final class ShowMenuClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		host.showFilterDialog();
		(new ListDialogBuilder(host.owner.owner, host.owner.owner.getResources().getDrawable(R.drawable.ic_menu_cc), host.owner.owner.getString(R.string.actionbar_title), host.owner.filterItems, new AppActionItemListener(host.owner, (byte)0))).build().show();		
	}

	ShowMenuClickListener(ExpertModeCallback expertmodecallback)
    {
        host = expertmodecallback;
    }
    final ExpertModeCallback host;

}
