/*
 * When the button it listens to becomes unchecked, sets doNotKillNoCheck on the owning
 * AppSettingsDialog checked again. Checking the button changes nothing.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class KeepCheckedListenerTen implements CompoundButton.OnCheckedChangeListener {
    KeepCheckedListenerTen(AppSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (!flag)
            owner.doNotKillNoCheck.setChecked(true);
    }

    final AppSettingsDialog owner;
}
