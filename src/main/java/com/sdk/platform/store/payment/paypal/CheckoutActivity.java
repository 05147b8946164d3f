/*
 * Shows a checkout page in a full-screen WebView with JavaScript enabled, loading the URL, return
 * URL and cancel URL read from the intent extras. CheckoutChromeClient drives the window progress
 * bar while the page loads. CheckoutWebViewClient compares each navigation against the return and
 * cancel prefixes and posts to CheckoutResultHandler, which finishes the activity. The back key is
 * swallowed, so the user can leave only from inside the web page.
 */
package com.sdk.platform.store.payment.paypal;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import com.corelib.base.BaseActivity;
import com.common.util.base.BaseHandler;
import com.example.playlist.Marker;

public class CheckoutActivity extends BaseActivity {

	/**
	 * Static, so one value is shared by every instance; CheckoutResultHandler reads it when a
	 * result message arrives.
	 */
	static Marker sharedCallback = null;
	BaseHandler handler = null;

	private WebView webView = null;
	private String url = null;
	String returnUrl = null;
	String cancelUrl = null;

	@Override
	public final void release() {
		super.release();
	}

	@Override
	protected final void initWindow() {
		super.initWindow();
		getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setProgressBarVisibility(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// Without extras, url stays null and loadUrl receives null.
		if (bundle != null) {
			url = bundle.getString("url");
			returnUrl = bundle.getString("returnurl");
			cancelUrl = bundle.getString("cancelurl");
		}
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		webView.setWebChromeClient(new CheckoutChromeClient(this));
		webView.setWebViewClient(new CheckoutWebViewClient(this));
		setContentView(webView);
		// The handler is created before loadUrl because CheckoutWebViewClient posts to
		// owner.handler as soon as navigation reaches the return or cancel URL.
		handler = new CheckoutResultHandler(this);
		webView.loadUrl(url);
		Toast.makeText(this, "Connect to PayPal site, please wait moment...", Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity is not closed by it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(this, "Please close window inside web page!", Toast.LENGTH_LONG).show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
