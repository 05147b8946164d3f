/*
 * When the button it listens to becomes unchecked, sets adNoCheck on the owning AppSettingsDialog
 * checked again. Checking the button changes nothing here.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class KeepCheckedListenerThirteen implements CompoundButton.OnCheckedChangeListener {
    KeepCheckedListenerThirteen(AppSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (!flag)
            owner.adNoCheck.setChecked(true);
    }

    final AppSettingsDialog owner;
}
