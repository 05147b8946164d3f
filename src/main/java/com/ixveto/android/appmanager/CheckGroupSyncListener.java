/*
 * Shared checked-state listener for the three location boxes. Unchecking one clears
 * userPackageCheck only when phoneCanMoveToSdCheck, sdCardCheck and phoneOnlyCheck are all
 * unchecked, so one remaining checked box keeps it set.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class CheckGroupSyncListener implements CompoundButton.OnCheckedChangeListener {
    CheckGroupSyncListener(AppSettingsDialog dialog) {
        this.owner = dialog;
    }

    // Keeps the user package box checked while any of its location options is checked.
    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag) {
            if (!owner.userPackageCheck.isChecked())
                owner.userPackageCheck.setChecked(true);
            return;
        }
        if (!owner.phoneCanMoveToSdCheck.isChecked() && !owner.sdCardCheck.isChecked() && !owner.phoneOnlyCheck.isChecked())
            owner.userPackageCheck.setChecked(false);
    }

    final AppSettingsDialog owner;
}
