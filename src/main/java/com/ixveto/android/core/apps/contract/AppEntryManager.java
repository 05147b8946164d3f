package com.ixveto.android.core.apps.contract;

import com.a.c.a.g.Request;

/**
 * Gives entries their icons and loads their package details.
 */
public interface AppEntryManager {
	Request getResultHolder(int level);

	Request getDefaultHolder();

	void removeApp(AppEntry app);

	boolean loadPackageInfo(AppEntry app, int flags);
}
