/*
 * Forwards a toggle's new state to the activity's UI handler as message 24 when on and 25 when
 * off.
 */
package com.ixveto.android.appmanager;

import com.welveto.module.item.StateCallback;

public final class ToggleListener implements StateCallback {
	final AppManagerActivity owner;

	public ToggleListener(AppManagerActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onStateChanged(boolean toggleState) {
		owner.uiHandler.sendEmpty(toggleState ? 24 : 25);
	}
}
