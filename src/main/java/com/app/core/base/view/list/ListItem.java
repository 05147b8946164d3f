package com.app.core.base.view.list;

/**
 * An item an item list and its adapters hold.
 */
public interface ListItem {

	String getLabel();
}
