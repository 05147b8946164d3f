/*
 * Abstract holder of a replaceable item list that notifies subclasses after each replacement.
 */
package com.ixveto.android.strings;

import com.a.c.a.Disposable;
import com.toolkit.common.core.filter.Filter;

import java.util.List;

public abstract class ItemListHolder implements Disposable, Filter {
	private List items = null;

	public ItemListHolder() {
		items = null;
	}

	public final List getItems() {
		return items;
	}

	public final void setItems(List items) {
		this.items = items;
		onItemsChanged();
	}

	/**
	 * Empty by default; setItems calls it after storing the new list, even a null one.
	 */
	public void onItemsChanged() {

	}

	@Override
	public void dispose() {
		// setItems keeps the list it is given, so clear also empties that caller's list object.
		if (items != null) {
			items.clear();
			items = null;
		}
	}
}
