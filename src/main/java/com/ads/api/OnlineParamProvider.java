package com.ads.api;

import android.content.Context;

/**
 * Parameters the app's maker sets online.
 */
public interface OnlineParamProvider extends Entity {
	String getConfigParam(Context context, String key);

	void updateConfig(Context context);
}
