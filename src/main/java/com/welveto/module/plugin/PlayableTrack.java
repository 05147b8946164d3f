package com.welveto.module.plugin;

import android.app.Activity;

/**
 * One item a list payment offers; play() buys it.
 */
public interface PlayableTrack {
    boolean isAvailableFor(Activity activity);

    void prepare();

    void play();

    void stop();

    void release();
}
