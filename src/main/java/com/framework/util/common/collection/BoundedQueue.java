package com.framework.util.common.collection;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Queue that drops its oldest objects once it holds more than its limit; a limit of 0 or less
 * keeps everything.
 */
public final class BoundedQueue implements Iterable {

	private LinkedList objects = new LinkedList();
	private int limit;

	public BoundedQueue(byte limit) {
		this.limit = limit;
	}

	public synchronized void add(Object object) {
		objects.add(object);
		trim();
	}

	public synchronized void clear() {
		objects.clear();
	}

	public int getLimit() {
		return limit;
	}

	public synchronized void setLimit(int limit) {
		this.limit = limit;
		trim();
	}

	private void trim() {
		while (limit > 0 && objects.size() > limit) {
			objects.removeFirst();
		}
	}

	@Override
	public Iterator iterator() {
		return objects.iterator();
	}

	public synchronized void dispose() {
		objects.clear();
	}
}
