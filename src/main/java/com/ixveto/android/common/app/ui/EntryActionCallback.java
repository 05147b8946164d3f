package com.ixveto.android.common.app.ui;

import com.ixveto.android.ui.ExpandableItem;
import com.ixveto.android.ui.ItemCheckListener;

/**
 * Told when the user ticks a component row's switch in the list (a CheckableListAdapter).
 */
public interface EntryActionCallback extends ItemCheckListener {
	void onEntryAction(ComponentListEntry entry);

	@Override
	default void onItemChecked(ExpandableItem item) {
		onEntryAction((ComponentListEntry) item);
	}
}
