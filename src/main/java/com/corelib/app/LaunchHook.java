package com.corelib.app;

import android.app.Activity;

/**
 * Told once when the launcher screen has been created.
 */
public interface LaunchHook {
	void onLaunch(Activity activity);
}
