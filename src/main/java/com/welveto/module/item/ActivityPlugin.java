/*
 * Plugin contract: attach to an Activity with a ConfigSnapshot, then query availability or enabled
 * state, or refresh.
 */
package com.welveto.module.item;

import android.app.Activity;

public interface ActivityPlugin extends ModuleInterface {
    void attach(Activity activity, ConfigSnapshot configSnapshot);

    boolean isAvailable();

    void refresh();

    boolean isEnabled();
}
