/*
 * Runs a request in the background. doInBackground checks shouldRun, builds the URL, downloads it,
 * and decrypts the body with the manager's param providers. processResponse then parses the JSON,
 * requires a positive "gdv" value, delegates to parseResponseBody and calls reportResult.
 * Subclasses supply those four hooks.
 */
package com.sdk.platform.store.request;

import com.ads.cache.AdsManager;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;
import com.a.d.a.async.AsyncTaskBase;
import com.a.d.a.network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestTask extends AsyncTaskBase {

	private AdsManager context;

	public RequestTask(AdsManager contex) {
		context = null;
		context = contex;
	}

	private boolean processResponse(String response) {
		boolean bResult;
		if (!StringUtils.isEmpty((CharSequence) response)) {
			bResult = false;
			try {
				JSONObject json = new JSONObject(response);
				boolean bValidHash = false;
				try {
					// A missing or non-numeric gdv counts as invalid.
					bValidHash = json.getInt("gdv") > 0;
				} catch (JSONException e) {
				}
				if (bValidHash) {
					bResult = parseResponseBody(json);
				} else {
					Logger.warn(null, "processResponse err:pur");
					// such a response is not passed to reportResult
					return bResult;
				}
			} catch (JSONException e) {
			}
		} else {
			bResult = false;
		}
		// Reached with false for an empty response or unparsable JSON, and with the parse result
		// otherwise.
		reportResult(bResult);
		return bResult;
	}

	protected abstract String buildRequestUrl();

	protected abstract void reportResult(boolean flag);

	protected abstract boolean parseResponseBody(JSONObject jsonobject);

	protected abstract boolean shouldRun();

	protected final AdsManager getContext() {
		return context;
	}

	public void release() {
		super.dispose();
	}

	@Override
	protected Object doInBackground(Object aobj[]) {
		Boolean bResult = false;
		boolean bShouldRun = shouldRun();
		if (bShouldRun) {
			String url = buildRequestUrl();
			if (!StringUtils.isEmpty((CharSequence) url)) {
				String response = NetworkUtils.downloadString(url);
				// An empty decrypted body is logged, and processResponse then reports failure.
				String decrypted = context.getParamProviders().decrypt(response);
				if (StringUtils.isEmpty((CharSequence) decrypted))
					Logger.error(null, "FwManager key error!");
				bResult = processResponse(decrypted);
			}
		} else {
			// When shouldRun is false, failure is reported without a request; when the URL is
			// empty, nothing is reported at all.
			reportResult(bResult);
		}
		return bResult;
	}

}
