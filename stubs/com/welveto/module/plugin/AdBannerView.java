package com.welveto.module.plugin;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad networks' banner, which can't be had here: a plain strip that shows where
 * the banner is.
 */
public final class AdBannerView extends TextView {
	public AdBannerView(Activity activity) {
		super(activity);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
	}
}
