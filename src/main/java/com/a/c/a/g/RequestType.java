package com.a.c.a.g;

/**
 * What a Request fetches.
 */
public enum RequestType {
	CacheDrawable
}
