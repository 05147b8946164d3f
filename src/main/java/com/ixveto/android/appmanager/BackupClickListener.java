/*
 * Quick-button listener that switches the controller into Backup mode when the button is pressed,
 * leaving it unchanged when that mode is already active.
 */
package com.ixveto.android.appmanager;

import android.view.View;

final class BackupClickListener implements View.OnClickListener {
    final AppActionController owner;

    BackupClickListener(AppActionController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.getMode() != ProcessAction.Backup) {
            owner.setMode(ProcessAction.Backup);
        }
    }
}
