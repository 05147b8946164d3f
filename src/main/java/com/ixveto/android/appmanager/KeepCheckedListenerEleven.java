/*
 * When the button it listens to becomes unchecked, sets userPackageCheck on the owning
 * AppSettingsDialog checked again. A checked event leaves everything unchanged.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class KeepCheckedListenerEleven implements CompoundButton.OnCheckedChangeListener {
    KeepCheckedListenerEleven(AppSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (!flag)
            owner.userPackageCheck.setChecked(true);
    }

    final AppSettingsDialog owner;
}
