package com.ixveto.android.core.apps.contract;

import com.a.c.a.g.Request;

/**
 * A package entry that gets its icons through its AppEntryManager.
 */
public interface AppEntry {
	String describe();

	Request acquireHolder();

	boolean applyPolicy(int flags);

	Request getHolderFor(int permGroup);

	void refreshHolder();
}
