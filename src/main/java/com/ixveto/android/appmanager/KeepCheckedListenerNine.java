/*
 * When the button it listens to becomes unchecked, sets bookmarkYesCheck on the owning
 * AppSettingsDialog checked again. Checking the button changes nothing.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class KeepCheckedListenerNine implements CompoundButton.OnCheckedChangeListener {
    KeepCheckedListenerNine(AppSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (!flag)
            owner.bookmarkYesCheck.setChecked(true);
    }

    final AppSettingsDialog owner;
}
