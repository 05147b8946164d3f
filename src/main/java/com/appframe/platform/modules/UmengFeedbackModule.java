/*
 * Builds UmengFeedback components tied to this config, which is itself built on a ModuleHost;
 * onInit has nothing to set up.
 */
package com.appframe.platform.modules;

import com.appframe.platform.ModuleHost;
import com.welveto.module.ComponentConfig;

/**
 * Factory for the Umeng feedback component.
 */
public final class UmengFeedbackModule extends ComponentConfig {

	public UmengFeedbackModule(ModuleHost host) {
		super(host);
	}

	public final UmengFeedback create() {
		return new UmengFeedback(this);
	}

	@Override
	protected final void onInit() {
	}
}
