/*
 * A list variant that differs from its base only by reporting list type 1.
 */
package com.ixveto.android.strings;

public final class AppListType1 extends AppListBase {

	public AppListType1(FirewallManager parent) {
		super(parent);
	}

	/**
	 * @see AppListBase#getListType()
	 */
	@Override
    public final int getListType() {
		return 1;
	}

}
