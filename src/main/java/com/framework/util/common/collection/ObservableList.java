package com.framework.util.common.collection;

import java.util.ArrayList;

/**
 * List filled by its owner; lock() marks it changed so a watcher can redraw it.
 */
public abstract class ObservableList extends ArrayList implements FilteredList {

	private Owner owner;
	private volatile boolean dirty = false;

	public ObservableList(Owner owner) {
		this.owner = owner;
	}

	protected abstract boolean accept(Object object);

	@Override
	public final boolean tryAdd(Object object) {
		return accept(object);
	}

	public final void lock() {
		dirty = true;
	}

	public final boolean isDirty() {
		return dirty;
	}

	public final void markClean() {
		dirty = false;
	}

	public final Owner getOwner() {
		return owner;
	}

	public void dispose() {
		clear();
		owner = null;
	}
}
