package com.ixveto.android.strings;

/**
 * Adds only a counter that starts at zero. dispose just defers to the base class.
 */
public final class SimpleAppInfo extends ExtendedComponentState {
	public int count = 0;

	public SimpleAppInfo(String name, int code, int flags, long value) {
		super(name, code, flags, value);
	}

	@Override
	public final void dispose() {
		super.dispose();
	}
}
