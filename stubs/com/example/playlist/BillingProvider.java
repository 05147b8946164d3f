package com.example.playlist;

import com.ads.cache.AdsManager;

/**
 * Stand-in for the billing library's provider base; it only keeps the host it is given.
 */
public class BillingProvider {
	protected final AdsManager host;

	public BillingProvider(AdsManager host) {
		this.host = host;
	}
}
