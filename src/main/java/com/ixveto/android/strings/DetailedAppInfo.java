package com.ixveto.android.strings;

/**
 * Extra fields start at zero or false. dispose just defers to the base class.
 */
public final class DetailedAppInfo extends ExtendedComponentState {
	public long timestamp2 = 0L;
	public int size = 0;
	public long lastUpdated = 0L;
	public boolean enabled2 = false;
	public boolean flagged = false;

	public DetailedAppInfo(String name, int code, int flags, long value) {
		super(name, code, flags, value);
	}

	@Override
	public final void dispose() {
		super.dispose();
	}
}
