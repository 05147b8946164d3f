package com.ixveto.android.strings;

/**
 * Extra fields start at zero or false. release just defers to the base class.
 */
public final class DetailedAppInfo extends ExtendedComponentState {
	public long activeSince = 0L;
	public int flags = 0;
	public long lastActivityTime = 0L;
	public boolean foreground = false;
	public boolean started = false;

	public DetailedAppInfo(String name, int code, int flags, long value) {
		super(name, code, flags, value);
	}

	/**
	 * The running service's class, as a package's record lists it.
	 */
	public final String getValue() {
		return getComponentClass();
	}

	@Override
	public final void release() {
		super.release();
	}
}
