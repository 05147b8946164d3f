package com.welveto.module.service;

import com.appframe.platform.ModuleHost;
import com.welveto.module.ComponentConfig;

/**
 * Factory for the event tracker that sends through EventHelper.
 */
public final class CustomEventModule extends ComponentConfig {

    public CustomEventModule(ModuleHost host) {
        super(host);
    }

    public final CustomEventTracker createTracker() {
        return new CustomEventTracker(this, this);
    }

    @Override
    protected final void onInit() {
    }
}
