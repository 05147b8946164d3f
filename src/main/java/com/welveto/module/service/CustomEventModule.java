package com.welveto.module.service;

import com.appframe.platform.ModuleHost;
import com.welveto.module.ComponentConfig;

/**
 * The module that an event tracker (CustomEventTracker) belongs to.
 */
public final class CustomEventModule extends ComponentConfig {

    public CustomEventModule(ModuleHost host) {
        super(host);
    }

    @Override
    protected final void onInit() {
    }
}
