package com.ixveto.android.strings;

import com.app.core.base.view.list.ListItem;

/**
 * A row of a package's component list on the detail screen: its name, the resource it names when
 * it comes from one, and its enabled and checked states.
 */
public interface ComponentItem extends ListItem {
	String getName();

	String getResource();

	boolean isEnabled();

	boolean isChecked();
}
