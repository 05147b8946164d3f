package com.sdk.platform.store.payment.paypal;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.a.d.a.StringUtils;

final class CheckoutWebViewClient extends WebViewClient {

	final CheckoutActivity owner;

	CheckoutWebViewClient(CheckoutActivity activity) {
		owner = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// An empty url stays "handled", so nothing is loaded for it.
		boolean bHandled = true;
		if (!StringUtils.isEmpty((CharSequence) url)) {
			// The return prefix is checked first, so a URL matching both prefixes counts as
			// success.
			if (StringUtils.startsWith(url, owner.returnUrl)) {
				// for success return back
				owner.handler.postMessage(1, 0, 0, url);
			} else if (StringUtils.startsWith(url, owner.cancelUrl)) {
				// for cancel return back
				owner.handler.postMessage(2, 0, 0, url);
			} else {
				bHandled = false;
			}
		}
		if (!bHandled) {
			// Other URLs are loaded in this same WebView rather than handed to another app.
			webView.loadUrl(url);
		}
		// every URL is handled here, the WebView never loads it by itself
		return true;
	}
}
