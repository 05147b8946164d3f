/*
 * Quick-button listener that switches the controller into Uninstall mode when the button is
 * pressed, leaving it unchanged when that mode is already active.
 */
package com.ixveto.android.appmanager;

import android.view.View;

final class UninstallClickListener implements View.OnClickListener {
    final AppActionController owner;

    UninstallClickListener(AppActionController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.getMode() != ProcessAction.Uninstall) {
            owner.setMode(ProcessAction.Uninstall);
        }
    }
}
