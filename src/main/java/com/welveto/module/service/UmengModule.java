/*
 * Configuration module that hands out Umeng session trackers and online-config providers. It
 * passes itself as both the owner and the PlaybackState host of each one.
 */
package com.welveto.module.service;

import com.welveto.module.ComponentConfig;
import com.appframe.platform.ModuleHost;

public final class UmengModule extends ComponentConfig {
    private int value;

    public final UmengSessionTracker createSessionTracker() {
        // Each call builds a new tracker; nothing is cached.
        return new UmengSessionTracker(this, this);
    }

    public final UmengOnlineConfig createOnlineConfig() {
        return new UmengOnlineConfig(this, this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected final void onInit() {
    }

    public UmengModule(ModuleHost aHost) {
        super(aHost);
        this.value = -1;
    }
}
