/*
 * When the button it listens to becomes unchecked, sets locationYesCheck on the owning
 * AppSettingsDialog checked again. A checked event leaves everything unchanged.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class KeepCheckedListenerSeven implements CompoundButton.OnCheckedChangeListener {
    KeepCheckedListenerSeven(AppSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (!flag)
            owner.locationYesCheck.setChecked(true);
    }

    final AppSettingsDialog owner;
}
