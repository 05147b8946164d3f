package com.appframe.platform;

import android.content.Context;

import com.ads.api.Entity;
import com.ads.api.FeedbackProvider;
import com.ads.api.OnlineParamProvider;
import com.ads.api.OnlineUpdateProvider;
import com.ads.api.StatisticsProvider;
import com.ads.cache.AdsManager;
import com.corelib.app.LaunchHook;

/**
 * The app's one host of modules: the ads manager with its billing, session and provider lists.
 */
public final class ModuleHost extends AdsManager implements LaunchHook {

	public ModuleHost(Context context) {
		super(context);
	}

	/**
	 * Puts a module's component into the provider list of its kind; false for none or one
	 * already there.
	 */
	public final boolean register(Entity component) {
		if (component instanceof StatisticsProvider) {
			return addStatisticsProvider((StatisticsProvider) component);
		}
		if (component instanceof OnlineParamProvider) {
			return addOnlineParamProvider((OnlineParamProvider) component);
		}
		if (component instanceof OnlineUpdateProvider) {
			return addOnlineUpdateProvider((OnlineUpdateProvider) component);
		}
		if (component instanceof FeedbackProvider) {
			return addFeedbackProvider((FeedbackProvider) component);
		}
		return false;
	}
}
