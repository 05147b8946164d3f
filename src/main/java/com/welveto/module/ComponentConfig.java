package com.welveto.module;

import com.ads.cache.PlaybackState;
import com.appframe.platform.ModuleHost;

/**
 * A module of the host that makes components; it is set up (onInit) once, when the first of
 * its components is used.
 */
public abstract class ComponentConfig implements PlaybackState {
    private ModuleHost host;
    private boolean prepared = false;

    public ComponentConfig(ModuleHost host) {
        this.host = host;
    }

    protected abstract void onInit();

    public final ModuleHost getHost() {
        return this.host;
    }

    @Override
    public final synchronized boolean isPrepared() {
        return this.prepared;
    }

    @Override
    public final synchronized void prepare() {
        if (!this.prepared) {
            this.prepared = true;
            onInit();
        }
    }

    public void onDestroy() {
        this.host = null;
    }
}
