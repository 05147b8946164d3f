/*
 * Holds one item's icon, title, tag and visible, enabled and checked flags; the adapter reads the
 * fields directly, and only icon and tag are fixed once made.
 */
package com.app.core.base.view.list;

import com.app.core.base.view.ImageSource;

/**
 * One item of a CheckableItemList.
 */
final class MenuEntry implements CheckableItem {

	final ImageSource icon;
	String title;
	private final Object tag;
	boolean visible = true;
	boolean enabled = true;
	boolean checked = false;

	MenuEntry(ImageSource icon, String title, Object tag) {
		this.icon = icon;
		this.title = title;
		this.tag = tag;
	}

	@Override
	public String getLabel() {
		return title;
	}

	@Override
	public Object getTag() {
		return tag;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}
}
