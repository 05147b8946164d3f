/*
 * Quick-button listener for the phone-to-SD mode: before switching, it shows a notice while the
 * "app2sd_showwarnmsg" preference is unset or true. The same key is also passed to AlertHelper.
 */
package com.ixveto.android.appmanager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.a.d.a.image.AlertHelper;

final class Phone2SDClickListener implements View.OnClickListener {
    final AppActionController owner;

    Phone2SDClickListener(AppActionController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.getMode() != ProcessAction.Phone2SD) {
            final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(owner.owner);
            // The preference defaults to true, so the notice shows until something stores false
            // under this key; SD2PhoneClickListener reads the same key.
            if (sp.getBoolean("app2sd_showwarnmsg", true)) {
                AlertHelper.show(owner.owner,
                        owner.owner.getString(R.string.hint_app2sd_string),
                        owner.owner.getString(R.string.string_app2sd_notice), "app2sd_showwarnmsg",
                        owner.owner.getString(R.string.button_gotit_string), null, null);
            }
            // The mode switch follows straight after the show call, whether or not the notice was
            // shown.
            owner.setMode(ProcessAction.Phone2SD);
        }
    }
}
