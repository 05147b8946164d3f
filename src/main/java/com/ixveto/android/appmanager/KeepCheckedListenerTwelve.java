/*
 * When the button it listens to becomes unchecked, sets doNotKillYesCheck on the owning
 * AppSettingsDialog checked again. A checked event leaves everything unchanged.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class KeepCheckedListenerTwelve implements CompoundButton.OnCheckedChangeListener {
    KeepCheckedListenerTwelve(AppSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (!flag)
            owner.doNotKillYesCheck.setChecked(true);
    }

    final AppSettingsDialog owner;
}
