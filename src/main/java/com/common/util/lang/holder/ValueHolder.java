package com.common.util.lang.holder;

import com.lib.util.common.list.ItemSource;

import java.util.List;

/**
 * Works on its host's items by the value it holds (a sort order, say).
 */
public abstract class ValueHolder {
	private Object host = null;
	protected int version = 0;

	public ValueHolder(Object host) {
		this.host = host;
	}

	public final Object getHost() {
		return host;
	}

	/**
	 * Holds the new value and works on the host's items by it at once.
	 */
	public final void setSortOrder(int version) {
		this.version = version;
		update();
	}

	public void reset() {
		version = 0;
	}

	public abstract void populate(List items);

	public final void update() {
		populate(((ItemSource) host).getItems());
	}

	public void release() {
		host = null;
	}
}
