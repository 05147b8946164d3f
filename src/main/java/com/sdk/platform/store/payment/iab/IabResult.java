/*
 * Pairs a numeric response code with a readable message built through ResponseCodes.describe, and
 * treats only code zero as success.
 */
package com.sdk.platform.store.payment.iab;

public final class IabResult {

	int responseCode;
	String message;

	public IabResult(int code, String msg) {
		responseCode = code;
		// A blank or null msg falls back to the bare code description; otherwise the description
		// is appended in parentheses.
		if (msg != null && msg.trim().length() != 0) {
			message = msg+ " (response: " + ResponseCodes.describe(code) + ")";
		} else {
			message = ResponseCodes.describe(code);
		}
	}

	public final boolean isSuccess() {
		return responseCode == 0;
	}

	@Override
	public final String toString() {
		return "IabResult: " + message;
	}
}
