/*
 * Whenever the observed button becomes unchecked, checks the dialog's callOutgoingNoCheck;
 * becoming checked changes nothing.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class CallOutgoingNoFallbackListener implements CompoundButton.OnCheckedChangeListener 
{
	final AppSettingsDialog dialog;

	CallOutgoingNoFallbackListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if (!isChecked) {
			dialog.callOutgoingNoCheck.setChecked(true);
		}
	}
}
