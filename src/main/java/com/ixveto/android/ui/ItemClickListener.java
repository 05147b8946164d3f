/*
 * Row-tap handler for the package list: it flips the tapped item's checked state and mirrors that
 * state on the row's check box.
 */
package com.ixveto.android.ui;

import android.view.View;
import android.widget.CheckBox;

final class ItemClickListener implements View.OnClickListener {
	ItemClickListener(PackageListAdapter packageListAdapter) {
		this.adapter = packageListAdapter;
	}

	@Override
	public final void onClick(View v) {
		CheckableItem item = adapter.findImageItem(v,
				CheckableItem.class);

		if (!adapter.suppressListener && item != null) {
			item.setChecked(!item.isChecked());
			// bindView stores the box as the row's tag. Setting the box here also runs
			// CheckedChangeListener, because suppressListener is false at this point.
			CheckBox checkBox = (CheckBox) v.getTag();
			if (checkBox != null) {
				checkBox.setChecked(item.isChecked());
				checkBox.invalidate();
			}
		}
	}

	final PackageListAdapter adapter;
}
