/*
 * Asks for the balance URL from the manager's param providers and reports the refreshed credit and
 * usage counters through UsageReportTask.
 */
package com.sdk.platform.store.request;

import com.welveto.module.item.StatusCallback;
import com.ads.cache.AdsManager;

public final class BalanceTask extends UsageReportTask {

	public BalanceTask(AdsManager context, StatusCallback statsListener) {
		super(context, statsListener);
	}

	@Override
	protected final String buildRequestUrl() {
		AdsManager context = getContext();
		// With no manager, no URL is built and RequestTask skips the download.
		if (context != null) {
			return context.getParamProviders().buildBalanceUrl(context.getContext());
		} else {
			return null;
		}
	}

	@Override
	protected final boolean shouldRun() {
		// No input to check, so this request always runs.
		return true;
	}

	@Override
	public final void release() {
		super.release();
	}
}
