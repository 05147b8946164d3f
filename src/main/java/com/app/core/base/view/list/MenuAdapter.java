/*
 * Keeps the visible-index list taken from the CheckableItemList at construction and maps each
 * adapter position through it to a MenuEntry. Positions therefore count visible items only: with
 * visible indexes [0, 2], position 1 shows whole-list entry 2.
 */
package com.app.core.base.view.list;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.core.base.view.ImageSource;

import java.util.List;

/**
 * Rows (icon beside title) or grid cells (icon above title) of the visible menu items.
 */
final class MenuAdapter extends BaseAdapter {

	private final CheckableItemList items;
	private final List visibleIndexes;
	private final int orientation;

	MenuAdapter(CheckableItemList items, int orientation) {
		this.items = items;
		this.visibleIndexes = items.visibleIndexes();
		this.orientation = orientation;
	}

	@Override
	public int getCount() {
		return visibleIndexes.size();
	}

	@Override
	public Object getItem(int position) {
		return items.entry(((Integer) visibleIndexes.get(position)).intValue());
	}

	@Override
	public long getItemId(int position) {
		// Ids are visible positions, not whole-list indexes.
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each row, which reads the entry's
		// enabled flag.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return ((MenuEntry) getItem(position)).enabled;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuEntry entry = (MenuEntry) getItem(position);
		// convertView is ignored, so each call builds a fresh row.
		LinearLayout row = new LinearLayout(parent.getContext());
		row.setOrientation(orientation);
		row.setGravity(Gravity.CENTER);
		row.setPadding(8, 8, 8, 8);
		// An entry without an icon shows its title alone.
		if (entry.icon != null) {
			ImageView icon = new ImageView(parent.getContext());
			ImageSource.apply(icon, entry.icon);
			row.addView(icon);
		}
		TextView title = new TextView(parent.getContext());
		title.setText(entry.title);
		// A disabled entry's title is drawn in the disabled state as well as refusing taps.
		title.setEnabled(entry.enabled);
		row.addView(title);
		return row;
	}
}
