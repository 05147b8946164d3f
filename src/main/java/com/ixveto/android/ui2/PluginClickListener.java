/*
 * Plays the PlayableTrack stored in the pressed track button's tag and ignores buttons without
 * one; DonateActivity prepared the track when it built the row.
 */
package com.ixveto.android.ui2;

import android.view.View;

import com.welveto.module.plugin.PlayableTrack;

final class PluginClickListener implements View.OnClickListener {

    final DonateActivity owner;

    PluginClickListener(DonateActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        PlayableTrack item = (PlayableTrack) view.getTag();

        if ( item != null ) {
            item.play();
        }
    }
}
