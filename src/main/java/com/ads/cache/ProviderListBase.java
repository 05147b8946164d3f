package com.ads.cache;

import android.content.Context;

/**
 * A provider list of the ads manager, living in its context.
 */
public abstract class ProviderListBase extends ProviderList {
	final AdsManager manager;

	public ProviderListBase(AdsManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final Context getContext() {
		return manager.getContext();
	}
}
