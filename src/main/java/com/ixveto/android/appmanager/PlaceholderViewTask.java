/*
 * Section indicator whose overlay is a large, centered white TextView on the preview drawable; the
 * view is handed to setTextView and returned as the overlay.
 */
package com.ixveto.android.appmanager;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import com.ixveto.android.R;
import com.app.core.base.view.list.SectionIndicator;
import com.app.core.base.view.list.SectionLookup;

final class PlaceholderViewTask extends SectionIndicator {
	final AppManagerActivity host;

	public PlaceholderViewTask(final AppManagerActivity sm, Activity pActivity,
			Handler pHandler, SectionLookup pLookup) {
		super(pActivity, pHandler, pLookup);
		host = sm;
	}

	@Override
	protected final View createOverlayView() {
		TextView tv = null;
		Activity ctx = getActivity();
		// Without an activity no view is built, and null is both passed to setTextView and
		// returned.
		if (ctx != null) {
			tv = new TextView(ctx);
			tv.setTextSize(50f);
			tv.setBackgroundResource(R.drawable.preview);
			tv.setTextColor(Color.WHITE);
			// These sizes and the padding are raw pixels, not scaled for screen density.
			tv.setMinWidth(70);
			tv.setMinHeight(70);
			tv.setPadding(10, 10, 10, 10);
			tv.setGravity(Gravity.CENTER);
		}
		setTextView(tv);
		return tv;
	}
}
