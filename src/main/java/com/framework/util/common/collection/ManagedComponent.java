package com.framework.util.common.collection;

/**
 * Part of an ObservableList's setup (a filter, say); a change marks the list changed.
 */
public abstract class ManagedComponent {

	private ObservableList owner;

	public ManagedComponent(ObservableList owner) {
		this.owner = owner;
	}

	protected abstract void process();

	public void onChanged(int statementIndex, int entryIndex, boolean state) {
		if (owner != null) {
			owner.lock();
		}
	}

	public void dispose() {
		owner = null;
	}
}
