package com.ixveto.android.strings;

/**
 * Adds only the process importance, which starts at zero. release just defers to the base class.
 */
public final class SimpleAppInfo extends ExtendedComponentState {
	public int importance = 0;

	public SimpleAppInfo(String name, int code, int flags, long value) {
		super(name, code, flags, value);
	}

	@Override
	public final void release() {
		super.release();
	}
}
