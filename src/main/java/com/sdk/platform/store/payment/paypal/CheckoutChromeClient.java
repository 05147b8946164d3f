/*
 * Mirrors WebView loading progress onto the owning activity's window progress bar, hiding the bar
 * once loading reaches 100.
 */
package com.sdk.platform.store.payment.paypal;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class CheckoutChromeClient extends WebChromeClient {

	final CheckoutActivity owner;

	public CheckoutChromeClient(CheckoutActivity act) {
		owner = act;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		if (progress == 100) {
			owner.setProgressBarVisibility(false);
		} else {
			// WebView reports 0 to 100 while the window progress bar spans 0 to 10000, so 45
			// becomes 4500.
			owner.setProgress(progress * 100);
			owner.setProgressBarVisibility(true);
		}
	}
}
