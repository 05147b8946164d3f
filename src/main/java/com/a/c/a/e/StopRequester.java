package com.a.c.a.e;

/**
 * An outside source that can ask a controlled thread to stop.
 */
public interface StopRequester {
	boolean isStopRequested();
}
