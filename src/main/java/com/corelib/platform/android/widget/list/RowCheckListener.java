/*
 * Binds one row's checkbox to its item: each check or uncheck is written into the list at the row
 * index given at construction.
 */
package com.corelib.platform.android.widget.list;

import android.widget.CompoundButton;

import com.app.core.base.view.list.CheckableItemList;

/**
 * Writes a row's check state into its item.
 */
final class RowCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final CheckableItemList items;
	/**
	 * This is fixed when the listener is made, so it always writes to this index, whatever item
	 * the row shows later.
	 */
	private final int index;

	RowCheckListener(CheckableItemList items, int index) {
		this.items = items;
		this.index = index;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		this.items.setItemChecked(this.index, isChecked);
	}
}
