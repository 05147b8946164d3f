package com.sdk.platform.store.payment.iab;

/**
 * The in-app billing service's response codes by name.
 */
final class ResponseCodes {
	private static final String[] NAMES = { "OK", "User Canceled", "Service Unavailable", "Billing Unavailable",
			"Item Unavailable", "Developer Error", "Error", "Item Already Owned", "Item Not Owned" };

	private ResponseCodes() {
	}

	/**
	 * "7:Item Already Owned"; a code the service does not define gives "code:Unknown".
	 */
	static String describe(int code) {
		return code + ":" + (code >= 0 && code < NAMES.length ? NAMES[code] : "Unknown");
	}
}
