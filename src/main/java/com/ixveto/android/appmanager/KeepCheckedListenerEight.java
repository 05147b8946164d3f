/*
 * When the button it listens to becomes unchecked, sets bookmarkNoCheck on the owning
 * AppSettingsDialog checked again. Checking the button changes nothing.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class KeepCheckedListenerEight implements CompoundButton.OnCheckedChangeListener {
    KeepCheckedListenerEight(AppSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (!flag)
            owner.bookmarkNoCheck.setChecked(true);
    }

    final AppSettingsDialog owner;
}
