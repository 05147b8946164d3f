package com.app.usage;

/**
 * Told the usage score of each package UsageReader reads.
 */
public interface UsageListener {
	void onTrafficUpdate(String packageName, float score);
}
