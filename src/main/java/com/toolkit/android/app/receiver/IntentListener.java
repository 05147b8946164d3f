package com.toolkit.android.app.receiver;

import android.content.Intent;

/**
 * Receives the intents a registered receiver gets.
 */
public interface IntentListener {
	void onIntent(Intent intent);
}
