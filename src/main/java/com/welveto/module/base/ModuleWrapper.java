/*
 * Final BillingProvider subclass whose only member is a constructor passing the ModuleHost to
 * super.
 */
package com.welveto.module.base;

import com.example.playlist.BillingProvider;
import com.appframe.platform.ModuleHost;

public final class ModuleWrapper extends BillingProvider {
    public ModuleWrapper(ModuleHost module) {
        super(module);
    }
}
