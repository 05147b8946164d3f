package com.lib.util.common.list;

import com.framework.util.common.collection.Owner;

import java.util.ArrayList;

/**
 * A list its owner fills with the items the list accepts.
 */
public abstract class ObservableList extends ArrayList implements ChangeSource {
	private Owner owner = null;

	public ObservableList(Owner owner) {
		this.owner = owner;
	}

	protected abstract boolean acceptItem(Object item);

	public final boolean accepts(Object item) {
		return acceptItem(item);
	}

	public final Owner getOwner() {
		return owner;
	}

	/**
	 * Called when the items' icons or traffic changed. No view watches the list itself: the
	 * screens redraw their adapters from their own handlers.
	 */
	public final void notifyDataChanged() {
	}

	public void release() {
		clear();
		owner = null;
	}
}
