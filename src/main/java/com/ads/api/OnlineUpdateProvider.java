package com.ads.api;

import android.content.Context;

/**
 * Checks for a newer version of the app.
 */
public interface OnlineUpdateProvider extends Entity {
	void checkUpdate(Context context);
}
