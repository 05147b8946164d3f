/*
 * An item source that holds checkable items, with appending, insertion at an index and lookup by
 * position.
 */
package com.ixveto.android.ui;

import com.app.core.base.view.ItemNode;
import com.app.core.base.view.list.ItemSource;

public interface CheckableItemGroup extends ItemSource {
    public abstract ItemNode getItem(int i);

    public abstract void addItem(CheckableItem item);

    public abstract boolean insertItem(CheckableItem item, int index);

    public abstract ItemNode getItems();
}
