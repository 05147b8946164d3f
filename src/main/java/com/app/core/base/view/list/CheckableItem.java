package com.app.core.base.view.list;

/**
 * List item with a check state.
 */
public interface CheckableItem extends ListItem {

	boolean isChecked();

	Object getTag();
}
