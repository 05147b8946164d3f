/*
 * Fetches the purchase list for one SKU and delivers the parsed items through PurchaseListTask.
 */
package com.sdk.platform.store.request;

import com.welveto.module.item.ListCallback;
import com.ads.cache.AdsManager;
import com.a.d.a.StringUtils;

public final class SkuPurchaseTask extends PurchaseListTask {

	private String sku;

	public SkuPurchaseTask(AdsManager context, String sku, ListCallback dataListener) {
		super(context, dataListener);
		this.sku = null;
		this.sku = sku;
	}

	@Override
	protected final String buildRequestUrl() {
		AdsManager context = getContext();
		if (context != null) {
			return context.getParamProviders().buildSkuUrl(context.getContext(), sku);
		} else {
			return null;
		}
	}

	@Override
	protected final boolean shouldRun() {
		// A null or empty SKU skips the request, and RequestTask reports failure.
		return !StringUtils.isEmpty((CharSequence) sku);
	}

	@Override
	public final void release() {
		super.release();
	}
}
