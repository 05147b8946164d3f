package com.ixveto.android.strings;

import android.content.ComponentName;

import com.app.usage.BinaryRunner;

/**
 * One component of a package (a broadcast receiver) with its enabled state.
 */
public final class ComponentGroup extends ComponentState {

	public ComponentGroup(ComponentName component) {
		super(null, component);
	}

	/**
	 * Applies the enabled state to the real component through the root shell; true on success.
	 * The cached state is left to the caller.
	 */
	public final boolean commitState(boolean enabled) {
		ComponentName component = getComponent();
		return component != null && BinaryRunner.applyRule(component.getPackageName(), component.getClassName(), enabled);
	}
}
