/*
 * When the button it listens to becomes unchecked, sets blockedNoCheck on the owning
 * AppSettingsDialog checked again. A checked event leaves everything unchanged.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class KeepCheckedListenerSeventeen implements CompoundButton.OnCheckedChangeListener {
    KeepCheckedListenerSeventeen(AppSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (!flag)
            owner.blockedNoCheck.setChecked(true);
    }

    final AppSettingsDialog owner;
}
