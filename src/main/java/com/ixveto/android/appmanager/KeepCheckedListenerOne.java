/*
 * When the button it listens to becomes unchecked, sets contactYesCheck on the owning
 * AppSettingsDialog checked again. Checking the button changes nothing.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class KeepCheckedListenerOne implements CompoundButton.OnCheckedChangeListener {
    KeepCheckedListenerOne(AppSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (!flag)
            owner.contactYesCheck.setChecked(true);
    }

    final AppSettingsDialog owner;
}
