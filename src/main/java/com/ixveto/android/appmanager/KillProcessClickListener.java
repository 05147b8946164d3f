/*
 * Quick-button listener that switches the controller back to KillProcess mode when the button is
 * pressed, unless that mode is already active.
 */
package com.ixveto.android.appmanager;

import android.view.View;

final class KillProcessClickListener implements View.OnClickListener {
    final AppActionController owner;

    KillProcessClickListener(AppActionController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.getMode() != ProcessAction.KillProcess) {
            owner.setMode(ProcessAction.KillProcess);
        }
    }
}
