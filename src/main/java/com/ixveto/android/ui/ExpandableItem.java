/*
 * A list item with a title that can be expanded or collapsed.
 */
package com.ixveto.android.ui;

import com.app.core.base.view.list.ListItem;

public interface ExpandableItem extends ListItem {
	public abstract void setExpanded(boolean flag);

	public abstract String getTitle();

	public abstract boolean isExpanded();
}
