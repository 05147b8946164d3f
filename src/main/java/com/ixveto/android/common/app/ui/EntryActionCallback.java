package com.ixveto.android.common.app.ui;

/**
 * Told when the user works a row's own switch.
 */
public interface EntryActionCallback {
	void onEntryAction(ComponentListEntry entry);
}
