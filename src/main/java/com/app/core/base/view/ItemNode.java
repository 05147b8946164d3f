package com.app.core.base.view;

/**
 * Child image of a list item, such as a permission icon.
 */
public class ItemNode extends ImageSource {

	public ItemNode(int resourceId) {
		super(resourceId);
	}
}
