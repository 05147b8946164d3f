/*
 * When the button it listens to becomes unchecked, sets gmailNoCheck on the owning
 * AppSettingsDialog checked again. Checking the button changes nothing.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class KeepCheckedListenerTwo implements CompoundButton.OnCheckedChangeListener {
    KeepCheckedListenerTwo(AppSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (!flag)
            owner.gmailNoCheck.setChecked(true);
    }

    final AppSettingsDialog owner;
}
