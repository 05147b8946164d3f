/*
 * Callback that CheckedChangeListener invokes after a check box change is written into its item.
 */
package com.ixveto.android.ui;

public interface UpdateListener {
	public abstract void onChanged();
}
