package com.base.util.lang.component;

import com.lib.util.common.list.Refreshable;

/**
 * A part of a list's setup (its filter, say): process() sets it up, onChanged() changes one of its
 * options, and pulse() has the list refilled.
 */
public abstract class ManagedComponent {
	private Refreshable parent = null;

	public ManagedComponent(Refreshable parent) {
		this.parent = parent;
	}

	public abstract void onChanged(int index, int flag, boolean checked);

	protected abstract void process();

	protected final void pulse() {
		Refreshable current = parent;
		if (current != null) {
			current.refresh();
		}
	}

	public void release() {
		parent = null;
	}
}
