package com.lib.util.common.list;

/**
 * Something that can be asked to load its content again.
 */
public interface Refreshable {
	void refresh();
}
