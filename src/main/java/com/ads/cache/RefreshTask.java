/*
 * Runnable that AdsManager posts 300 ms after construction to restart the app-info loader;
 * release() removes it from the handler first.
 */
package com.ads.cache;

import com.a.d.a.async.ControlledRunnable;

final class RefreshTask extends ControlledRunnable
{
	final AdsManager manager;

	RefreshTask(AdsManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public final void run()
	{
		manager.appInfoLoader.restart();
	}
	
}
