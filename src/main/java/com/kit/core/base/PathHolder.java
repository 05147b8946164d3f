package com.kit.core.base;

/**
 * Receives the path a copy was written to.
 */
public final class PathHolder {
	public String path = null;
}
