/*
 * When the button it listens to becomes unchecked, sets runningCheck on the owning
 * AppSettingsDialog checked again. A checked event leaves everything unchanged here.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class KeepCheckedListenerSixteen implements CompoundButton.OnCheckedChangeListener {
    KeepCheckedListenerSixteen(AppSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (!flag)
            owner.runningCheck.setChecked(true);
    }

    final AppSettingsDialog owner;
}
