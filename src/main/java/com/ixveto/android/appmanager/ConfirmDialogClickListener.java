/*
 * On a click, shows a confirmation dialog with a fixed message, and its OK button is handled by a
 * ConfirmOkListener that refers back to this listener.
 */
package com.ixveto.android.appmanager;

import android.view.View;

import com.toolkit.ui.core.widget.DialogUtils;

final class ConfirmDialogClickListener implements View.OnClickListener{

    ConfirmDialogClickListener (AppDetailActivity activity){
        this.owner= activity;
    }

    @Override
    public final void onClick(View view) {
       DialogUtils.showConfirm(owner, owner.getString(2131099681), new ConfirmOkListener(this));
    }
    final AppDetailActivity owner;
}
