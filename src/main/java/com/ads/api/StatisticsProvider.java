package com.ads.api;

import android.content.Context;

/**
 * Usage statistics: told when an activity of the app comes to the front and leaves it.
 */
public interface StatisticsProvider extends Entity {
	void onResume(Context context);

	void onPause(Context context);
}
