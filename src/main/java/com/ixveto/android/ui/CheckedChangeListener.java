/*
 * Copies a check box's new state into its CheckableItem and then notifies the adapter's
 * changeListener, if one is set.
 */
package com.ixveto.android.ui;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	CheckedChangeListener(PackageListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public synchronized final void onCheckedChanged(CompoundButton buttonview,
			boolean checked) {

		CheckableItem item = adapter.findImageItem(buttonview,
				CheckableItem.class);
		// PackageListAdapter raises suppressListener while bindView sets the box from the item, so
		// that programmatic change is neither written back nor reported.
		if (!adapter.suppressListener && item != null) {
			item.setChecked(checked);
			if (adapter.changeListener != null) {
				adapter.changeListener.onChanged();
			}
		}
	}

	final PackageListAdapter adapter;
}
