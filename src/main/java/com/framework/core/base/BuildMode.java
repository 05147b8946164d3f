package com.framework.core.base;

/**
 * The build kind Logger.setBuildMode takes: DEBUG logs everything.
 */
public enum BuildMode {
	DEBUG, RELEASE
}
