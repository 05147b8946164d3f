package com.appframe.platform;

/**
 * When the host's providers start their work: at the app's launch.
 */
public enum TriggerMode {
	ONLAUNCH
}
