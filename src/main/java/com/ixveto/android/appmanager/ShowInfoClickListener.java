/*
 * View click handler that shows the hidden-info alert. Only when the user confirms does
 * InfoConfirmListener open the private packages preference screen.
 */
package com.ixveto.android.appmanager;

import android.view.View;

import com.ixveto.android.R;
import com.toolkit.ui.core.widget.DialogUtils;

final class ShowInfoClickListener implements View.OnClickListener {
    final AppManagerActivity activity;

    ShowInfoClickListener(AppManagerActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(View view) {
        String alertText = this.activity.getString(R.string.textAlert_ShowHiddenInfo);
        DialogUtils.show(this.activity, alertText, new InfoConfirmListener(this));
    }
}
