/*
 * When the button it listens to becomes unchecked, sets phoneStateNoCheck on the owning
 * AppSettingsDialog checked again. Checking the button changes nothing.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class KeepCheckedListenerFour implements CompoundButton.OnCheckedChangeListener {
    KeepCheckedListenerFour(AppSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (!flag)
            owner.phoneStateNoCheck.setChecked(true);
    }

    final AppSettingsDialog owner;
}
