/*
 * When the button it listens to becomes unchecked, sets locationNoCheck on the owning
 * AppSettingsDialog checked again. Checking the button changes nothing.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class KeepCheckedListenerSix implements CompoundButton.OnCheckedChangeListener {
    KeepCheckedListenerSix(AppSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (!flag)
            owner.locationNoCheck.setChecked(true);
    }

    final AppSettingsDialog owner;
}
