/*
 * When the button it listens to becomes unchecked, sets notRunningCheck on the owning
 * AppSettingsDialog checked again. A checked event leaves everything unchanged.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class KeepCheckedListenerFifteen implements CompoundButton.OnCheckedChangeListener {
    KeepCheckedListenerFifteen(AppSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (!flag)
            owner.notRunningCheck.setChecked(true);
    }

    final AppSettingsDialog owner;
}
