package com.corelib.app;

import android.app.Activity;

/**
 * A prompt the launcher screen may show at start-up, when it says it should.
 */
public interface StartupPrompt {
	boolean shouldShow(Activity activity);

	void show(Activity activity);
}
