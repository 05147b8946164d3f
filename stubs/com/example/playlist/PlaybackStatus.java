package com.example.playlist;

/**
 * Stand-in for the billing library's licence listener (LicenseChecker is one): isActive() true
 * means the app is licensed.
 */
public interface PlaybackStatus {
	boolean isActive();

	boolean isPaused();

	boolean isCached();

	void release();

	String getLabel();
}
