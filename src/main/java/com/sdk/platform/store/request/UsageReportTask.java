/*
 * Base for requests whose response updates the manager's billing record. parseResponseBody writes
 * cr, actcnt and actused into that record when ret is positive. reportResult reads the values back
 * from the record and passes them to the StatusCallback along with the success flag.
 */
package com.sdk.platform.store.request;

import com.welveto.module.item.DataWrapper;
import com.welveto.module.item.StatusCallback;
import com.ads.cache.AdsManager;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UsageReportTask extends RequestTask {

	private StatusCallback statsListener;

	public UsageReportTask(AdsManager context, StatusCallback statsListener) {
		super(context);
		this.statsListener = statsListener;
	}

	private DataWrapper getStatsRecorder() {
		AdsManager context = getContext();
		if (context != null) {
			return context.getBilling();
		} else {
			return null;
		}
	}

	@Override
	protected final void reportResult(boolean bSuccess) {
		DataWrapper stats = getStatsRecorder();
		// Without a manager or billing record, the listener is never called, even on failure.
		if (stats != null) {
			// Credit is truncated toward zero, so 12.9 reaches the listener as 12.
			int activity = (int) stats.getCredit();
			int totalTime = stats.getActiveCount();
			int duration = stats.getActiveUsed();
			if (statsListener != null)
				statsListener.onStatusChanged(bSuccess, activity, totalTime, duration);
		}
	}

	@Override
	protected final boolean parseResponseBody(JSONObject json) {
		boolean bResult = false;
		DataWrapper stats = getStatsRecorder();
		// Without a billing record, the response is treated as failed and nothing is written.
		if (stats != null && json != null) {
			bResult = false;
			try {
				bResult = json.getInt("ret") > 0;
			} catch (JSONException e) {
				bResult = false;
			}
			if (bResult) {
				try {
					// Each field is read separately; a missing one marks failure, but the others
					// are still written, so the record can be partly updated.
					stats.setCredit(json.getDouble("cr"));
				} catch (JSONException e) {
					bResult = false;
				}
				try {
					stats.setActiveCount(json.getDouble("actcnt"));
				} catch (JSONException e) {
					bResult = false;
				}
				try {
					stats.setActiveUsed(json.getDouble("actused"));
				} catch (JSONException e) {
					bResult = false;
				}
			}
		}
		return bResult;
	}

	@Override
	public void release() {
		statsListener = null;
		super.release();
	}
}
