package com.app.core.base.view.list;

import com.app.core.base.view.ImageSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu of items, each with an icon, a title, an optional tag and its visible, enabled and checked
 * states. Items are addressed by the index they were added at; hidden items keep their index.
 */
public final class CheckableItemList {

	private List items = new ArrayList();

	public void addItem(ImageSource icon, String title) {
		items.add(new MenuEntry(icon, title, null));
	}

	public void addItem(ImageSource icon, String title, int tag) {
		items.add(new MenuEntry(icon, title, Integer.valueOf(tag)));
	}

	public List getItems() {
		return items;
	}

	public void clear() {
		items.clear();
	}

	public void reset() {
		clear();
	}

	/**
	 * Every item back to visible, enabled and unchecked.
	 */
	public void resetItems() {
		for (int i = 0; i < items.size(); i++) {
			MenuEntry entry = entry(i);
			entry.visible = true;
			entry.enabled = true;
			entry.checked = false;
		}
	}

	public void setItemVisible(int index, boolean visible) {
		entry(index).visible = visible;
	}

	public void setOption(int index, boolean shown) {
		setItemVisible(index, shown);
	}

	public void setItemEnabled(int index, boolean enabled) {
		entry(index).enabled = enabled;
	}

	public void setItemChecked(int index, boolean checked) {
		entry(index).checked = checked;
	}

	public void setItemTitle(int index, String title) {
		entry(index).title = title;
	}

	public void setItemText(int index, String title) {
		setItemTitle(index, title);
	}

	/**
	 * Indexes of the visible items, in order.
	 */
	public List visibleIndexes() {
		List result = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			if (entry(i).visible) {
				result.add(Integer.valueOf(i));
			}
		}
		return result;
	}

	MenuEntry entry(int index) {
		return (MenuEntry) items.get(index);
	}

	public void release() {
		items.clear();
	}
}
