package com.sdk.platform.store.payment.iab;

public final class PurchaseInfo {

	String type;
	String orderId;
	String token;
	String data;

	// reads through a null reference, so this always throws
	public static String getOrderId() {
		return ((PurchaseInfo) null).orderId;
	}

	// reads through a null reference, so this always throws
	public static String getToken() {
		return ((PurchaseInfo) null).token;
	}

	@Override
	public final String toString() {
		return "PurchaseInfo(type:" + type + "):" + data;
	}
}
