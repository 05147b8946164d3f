/*
 * Binder callback passed to the cache clear call; on any completion it sets the owning
 * CacheClearTask's finished flag, ignoring the package name and the success value.
 */
package com.ixveto.android.appmanager;

import android.content.pm.IPackageDataObserver;

final class ClearCacheObserver extends IPackageDataObserver.Stub {
	final CacheClearTask owner;

	ClearCacheObserver(CacheClearTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onRemoveCompleted(String packageName, boolean succeeded) {
		owner.finished = true;
	}
}
