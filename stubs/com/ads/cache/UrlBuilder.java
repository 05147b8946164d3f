package com.ads.cache;

import android.content.Context;

import com.example.playlist.UsageList;

/**
 * Stand-in for the protocol of the maker's ad and store server (app info, balance, credit,
 * products), which can't be had: its addresses and reply cipher are not in the code. It keeps the
 * keys it is given, builds no address (so no request goes out) and gives replies as they stand.
 */
public final class UrlBuilder {
	private String checksum = null;
	private String encodeKey = null;
	private String decodeKey = null;
	private String publisher = null;
	private String customParam = null;

	UrlBuilder(AdsManager manager) {
	}

	final void setChecksum(String value) {
		checksum = value;
	}

	final void setEncodeKey(String value) {
		encodeKey = value;
	}

	final void setDecodeKey(String value) {
		decodeKey = value;
	}

	final void setPublisher(String value) {
		publisher = value;
	}

	final void setCustomParam(String value) {
		customParam = value;
	}

	final String getInitUrl(Context context) {
		return null;
	}

	public final String buildBalanceUrl(Context context) {
		return null;
	}

	public final String buildCreditUrl(Context context, UsageList usage) {
		return null;
	}

	public final String buildDetailUrl(Context context, UsageList usage) {
		return null;
	}

	public final String buildSkuUrl(Context context, String sku) {
		return null;
	}

	public final String buildProductUrl(Context context, String product, int count, String payload) {
		return null;
	}

	public final String decrypt(String reply) {
		return reply;
	}

	final void release() {
		checksum = null;
		encodeKey = null;
		decodeKey = null;
		publisher = null;
		customParam = null;
	}
}
