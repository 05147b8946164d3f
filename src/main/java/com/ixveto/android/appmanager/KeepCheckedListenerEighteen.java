/*
 * When the button it listens to becomes unchecked, sets blockedYesCheck on the owning
 * AppSettingsDialog checked again. A checked event leaves everything unchanged.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class KeepCheckedListenerEighteen implements CompoundButton.OnCheckedChangeListener {
    KeepCheckedListenerEighteen(AppSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (!flag)
            owner.blockedYesCheck.setChecked(true);
    }

    final AppSettingsDialog owner;
}
