/*
 * When the button it listens to becomes unchecked, sets gmailYesCheck on the owning
 * AppSettingsDialog checked again. Checking the button changes nothing.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class KeepCheckedListenerThree implements CompoundButton.OnCheckedChangeListener {
    KeepCheckedListenerThree(AppSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (!flag)
            owner.gmailYesCheck.setChecked(true);
    }

    final AppSettingsDialog owner;
}
