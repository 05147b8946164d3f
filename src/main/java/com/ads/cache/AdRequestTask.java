package com.ads.cache;

import android.content.Context;

import com.ads.api.StatisticsProvider;

/**
 * The statistics providers: each active one starts its session on scheduleInit and reports it on
 * scheduleReport.
 */
final class AdRequestTask extends ProviderListBase {
	private boolean enabled = false;

	AdRequestTask(AdsManager manager) {
		super(manager);
	}

	@Override
	public final boolean isEnabled() {
		return enabled;
	}

	final void scheduleInit(Context context) {
		for (Object provider : getProviders(true)) {
			((StatisticsProvider) provider).onResume(context);
		}
	}

	final void scheduleReport(Context context) {
		for (Object provider : getProviders(true)) {
			((StatisticsProvider) provider).onPause(context);
		}
	}
}
