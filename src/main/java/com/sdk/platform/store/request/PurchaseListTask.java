/*
 * Base for requests whose response carries a list of items. parseResponseBody checks the "ret"
 * flag and turns each entry of the "lst" array into a ConfigData through fillItem, keeping only
 * the entries that fill correctly. reportResult then hands the success flag and the collected list
 * to the ListCallback. Subclasses supply only the URL and the run check.
 */
package com.sdk.platform.store.request;

import com.welveto.module.item.ConfigData;
import com.welveto.module.item.ListCallback;
import com.ads.cache.AdsManager;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PurchaseListTask extends RequestTask {

	protected ListCallback listener;
	protected List items;

	public PurchaseListTask(AdsManager context, ListCallback dataListener) {
		super(context);
		listener = null;
		items = new LinkedList();
		listener = dataListener;
	}

	/**
	 * Copies JSON fields into item. A missing required field (g, n, c, u, cp or pp) makes it
	 * return false, while missing optional fields (d, mx, iapg, iapa, mct, rcpt) are skipped. A
	 * null json or item returns true with nothing copied.
	 */
	private static boolean fillItem(JSONObject json, ConfigData item) {
		boolean bResult;
		bResult = true;
		if (json != null && item != null) {
			try {
				item.setPrimaryName(json.getString("g"));
			} catch (JSONException jsonexception) {
				bResult = false;
			}
			try {
				item.setImageUrl(json.getString("n"));
			} catch (JSONException jsonexception1) {
				bResult = false;
			}
			try {
				item.setExtra(json.getString("d"));
			} catch (JSONException jsonexception2) {
			}
			try {
				item.setPriority(json.getInt("c"));
			} catch (JSONException jsonexception3) {
				bResult = false;
			}
			try {
				item.setSortOrder(json.getInt("u"));
			} catch (JSONException jsonexception4) {
				bResult = false;
			}
			try {
				item.setMaxCount(json.getInt("mx"));
			} catch (JSONException jsonexception5) {
			}
			try {
				item.setFallbackName(json.getString("iapg"));
			} catch (JSONException jsonexception6) {
			}
			try {
				item.setDescription(json.getString("iapa"));
			} catch (JSONException jsonexception7) {
			}
			try {
				item.setScale(json.getDouble("cp"));
			} catch (JSONException jsonexception8) {
				bResult = false;
			}
			try {
				item.setRatio(json.getDouble("pp"));
			} catch (JSONException jsonexception9) {
				bResult = false;
			}
			try {
				item.setLabel(json.getString("mct"));
			} catch (JSONException jsonexception10) {
			}
			try {
				item.setTag(json.getString("rcpt"));
			} catch (JSONException jsonexception11) {
			}
		}
		return bResult;
	}

	@Override
	protected final void reportResult(boolean bSuccess) {
		if (listener != null) {
			listener.onListReady(bSuccess, items);
		}
	}

	@Override
	protected final boolean parseResponseBody(JSONObject json) {
		boolean bResult;
		if (json != null) {
			bResult = false;
			try {
				// ret must be a positive integer; a missing or non-numeric ret leaves the result
				// false, and the list is not read.
				bResult = json.getInt("ret") > 0;
			} catch (JSONException jsonexception) {
			}
			if (bResult) {
				try {
					JSONArray arr = json.getJSONArray("lst");
					if (arr != null && arr.length() > 0) {
						for (int i = 0; i < arr.length(); i++) {
							ConfigData prod = new ConfigData();
							// An entry that fails fillItem is dropped without failing the whole
							// response, so success with an empty list is possible.
							if (fillItem((JSONObject) arr.get(i), prod)) {
								items.add(prod);
							}
						}
					}
				} catch (JSONException jsonexception1) {
					// A missing "lst" or a failed array read ends the loop but keeps bResult true
					// and the items already added.
					jsonexception1.printStackTrace();
				}
			}
		} else {
			bResult = false;
		}
		return bResult;
		
	}

	@Override
	public void release() {
		// After release, items is null, so the task must not parse or report again.
		listener = null;
		items.clear();
		items = null;
		super.release();
	}
}
