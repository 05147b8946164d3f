/*
 * Shows only the items whose indexes visibleIndexes returns, in that order; indexOf maps a row
 * position to an item index. getView reuses or inflates the row and fills its icon, label and
 * check box. It then binds a RowCheckListener to the item index, so toggling writes back into the
 * list.
 */
package com.corelib.platform.android.widget.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.core.base.view.ImageSource;
import com.app.core.base.view.list.CheckableItem;
import com.app.core.base.view.list.CheckableItemList;

/**
 * Rows of ItemListDialog: label and check box of each visible item; a row's check box writes its
 * state back into the list.
 */
final class CheckRowAdapter extends BaseAdapter {
	private final CheckableItemList items;
	private final int layoutId;
	private final int iconId;
	private final int labelId;
	private final int checkId;

	CheckRowAdapter(CheckableItemList items, int layoutId, int iconId, int labelId, int checkId) {
		this.items = items;
		this.layoutId = layoutId;
		this.iconId = iconId;
		this.labelId = labelId;
		this.checkId = checkId;
	}

	@Override
	public int getCount() {
		return this.items.visibleIndexes().size();
	}

	/**
	 * With visible indexes [0, 3, 5], position 2 maps to item 5. Each call reads visibleIndexes
	 * afresh, so the mapping follows changes in the list.
	 */
	private int indexOf(int position) {
		return ((Integer) this.items.visibleIndexes().get(position)).intValue();
	}

	@Override
	public Object getItem(int position) {
		return this.items.getItems().get(indexOf(position));
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, not item indexes, so an item's id shifts when visibility changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = (convertView != null) ? convertView
				: LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
		CheckableItem item = (CheckableItem) getItem(position);
		ImageSource.apply((ImageView) row.findViewById(this.iconId), null);
		((TextView) row.findViewById(this.labelId)).setText(item.getLabel());
		CheckBox check = (CheckBox) row.findViewById(this.checkId);
		// Clearing the listener first keeps setChecked on a reused row from firing the previous
		// row's listener and writing its item.
		check.setOnCheckedChangeListener(null);
		check.setChecked(item.isChecked());
		check.setOnCheckedChangeListener(new RowCheckListener(this.items, indexOf(position)));
		return row;
	}
}
