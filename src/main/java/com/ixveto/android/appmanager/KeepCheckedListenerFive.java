/*
 * When the button it listens to becomes unchecked, sets phoneStateYesCheck on the owning
 * AppSettingsDialog checked again. A checked event leaves everything unchanged.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class KeepCheckedListenerFive implements CompoundButton.OnCheckedChangeListener {
    KeepCheckedListenerFive(AppSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (!flag)
            owner.phoneStateYesCheck.setChecked(true);
    }

    final AppSettingsDialog owner;
}
