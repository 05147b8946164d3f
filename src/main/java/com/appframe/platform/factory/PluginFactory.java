package com.appframe.platform.factory;

import com.appframe.platform.ModuleHost;
import com.appframe.platform.plugin.Plugin;
import com.welveto.module.ComponentConfig;

/**
 * Makes the in-app billing plugin ("google") from its key at the payment service.
 */
public final class PluginFactory extends ComponentConfig {

	public PluginFactory(ModuleHost host) {
		super(host);
	}

	public final Plugin create(String key) {
		return new Plugin(this, "google", key);
	}

	@Override
	protected final void onInit() {
	}
}
