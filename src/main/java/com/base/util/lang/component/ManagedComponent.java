package com.base.util.lang.component;

import com.lib.util.common.list.Refreshable;

/**
 * A part of a list's setup (its filter, say): process() sets it up, onChanged() changes one of its
 * options, and pulse() has the list refilled.
 */
public abstract class ManagedComponent {
	private Refreshable parent = null;
	private boolean updating = false;

	public ManagedComponent(Refreshable parent) {
		this.parent = parent;
	}

	public abstract void onChanged(int index, int flag, boolean checked);

	protected abstract void process();

	/**
	 * Options changed between beginUpdate and endUpdate refill the list once, at endUpdate.
	 */
	public final void beginUpdate() {
		updating = true;
	}

	public final void endUpdate() {
		updating = false;
		pulse();
	}

	protected final void pulse() {
		Refreshable current = parent;
		if (current != null && !updating) {
			current.refresh();
		}
	}

	public void release() {
		parent = null;
	}
}
