package com.ixveto.android.appmanager;

import android.view.View;

import com.base.android.app.widget.menu.ActionListDialog;

final class ShowMenuClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		// showFilterDialog runs first, so filterItems visibility is set before the dialog is built
		// from it.
		host.showFilterDialog();
		(new ActionListDialog(host.owner.owner, host.owner.owner.getResources().getDrawable(R.drawable.ic_menu_cc), host.owner.owner.getString(R.string.actionbar_title), host.owner.filterItems, new AppActionItemListener(host.owner, (byte)0))).build().show();		
	}

	ShowMenuClickListener(ExpertModeCallback expertmodecallback)
    {
        host = expertmodecallback;
    }
    final ExpertModeCallback host;

}
