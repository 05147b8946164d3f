/*
 * Sends a detail request built from a UsageList and reports the refreshed credit and usage
 * counters through UsageReportTask.
 */
package com.sdk.platform.store.request;

import com.welveto.module.item.StatusCallback;
import com.ads.cache.AdsManager;
import com.example.playlist.UsageList;

public final class ProductDetailTask extends UsageReportTask {

	private UsageList product;

	public ProductDetailTask(AdsManager context, UsageList usageCounter, StatusCallback statsListener) {

		super(context, statsListener);
		product = null;
		product = usageCounter;
		return;
	}

	@Override
	protected final String buildRequestUrl() {
		AdsManager context;
		context = getContext();
		if (context != null) {
			return context.getParamProviders().buildDetailUrl(context.getContext(), product);
		} else {
			return null;
		}
	}

	@Override
	protected final boolean shouldRun() {
		// Runs only with a non-null list whose total active count is above zero; otherwise
		// RequestTask reports failure without a request.
		return product != null && product.getTotalActiveCount() > 0.0;
	}

	@Override
	public final void release() {
		super.release();
	}
}
