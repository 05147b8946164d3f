/*
 * Fetches a product list for one product identifier and payload, with the requested count fixed at
 * 1. Parsing and delivery to the ListCallback are inherited from PurchaseListTask.
 */
package com.sdk.platform.store.request;

import com.welveto.module.item.ListCallback;
import com.ads.cache.AdsManager;
import com.a.d.a.StringUtils;

public final class NamedProductTask extends PurchaseListTask {

	private String productId;
	private int count;
	private String payload;

	public NamedProductTask(AdsManager context, String productIdentifier, String bundleIdentifier, ListCallback dataListener) {
		super(context, dataListener);
		productId = null;
		count = 0;
		payload = null;
		productId = productIdentifier;
		// The count is always 1 here, whatever the caller wants.
		count = 1;
		payload = bundleIdentifier;
	}

	@Override
	protected final String buildRequestUrl() {
		AdsManager context = getContext();
		if (context != null)
			return context.getParamProviders().buildProductUrl(context.getContext(), productId, count, payload);
		else
			return null;
	}

	@Override
	protected final boolean shouldRun() {
		// Skips the request when productId is null or empty; count is set to 1 by the constructor
		// and never changed, so that half of the test always passes.
		return !StringUtils.isEmpty((CharSequence) productId) && count > 0;
	}

	@Override
	public final void release() {
		super.release();
	}
}
