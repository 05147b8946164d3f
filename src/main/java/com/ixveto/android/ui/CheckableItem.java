/*
 * A list item with a checked state, which the package list's click and check listeners read and
 * write, plus access to children by index.
 */
package com.ixveto.android.ui;

import com.app.core.base.view.ItemNode;
import com.app.core.base.view.list.ListItem;

public interface CheckableItem extends ListItem {
	public abstract boolean isChecked();

	public abstract void setChecked(boolean flag);

	public abstract boolean isChildChecked(int i);

	public abstract ItemNode getChild(int index);
}
