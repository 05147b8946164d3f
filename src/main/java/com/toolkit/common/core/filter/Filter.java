package com.toolkit.common.core.filter;

/**
 * Says whether an item is wanted.
 */
public interface Filter {
	boolean matches(Object item);
}
