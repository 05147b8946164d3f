package com.toolkit.android.app.event;

/**
 * Receives the status texts a running task reports.
 */
public interface MessageListener {
	void onMessage(String message);
}
