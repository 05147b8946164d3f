package com.lib.util.common.list;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.framework.util.common.collection.Owner;

import java.util.ArrayList;

/**
 * A list its owner fills with the items the list accepts; the adapters showing it are told when
 * its items changed.
 */
public abstract class ObservableList extends ArrayList implements ChangeSource {
	private Owner owner = null;
	private final DataSetObservable observers = new DataSetObservable();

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

	public final void registerDataSetObserver(DataSetObserver observer) {
		observers.registerObserver(observer);
	}

	public final void unregisterDataSetObserver(DataSetObserver observer) {
		observers.unregisterObserver(observer);
	}

	/**
	 * Called when the items' icons or traffic changed.
	 */
	public final void notifyDataChanged() {
		observers.notifyChanged();
	}

	public void release() {
		observers.unregisterAll();
		clear();
		owner = null;
	}
}
