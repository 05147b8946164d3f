/*
 * A provider list whose isEnabled reports a flag that starts false.
 */
package com.ads.cache;

/**
 * The update-check providers.
 */
final class FlagTask extends ProviderListBase {
	private boolean enabled = false;

	FlagTask(AdsManager manager) {
		super(manager);
	}

	@Override
	public final boolean isEnabled() {
		return enabled;
	}
}
