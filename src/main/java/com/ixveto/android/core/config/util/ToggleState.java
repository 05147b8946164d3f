package com.ixveto.android.core.config.util;

import android.content.ComponentName;

/**
 * Something the user switches on or off: its wanted state and the component it stands for.
 */
public interface ToggleState {
	boolean isEnabled();

	void setEnabled(boolean enabled);

	ComponentName getTarget();
}
