/*
 * Whenever the observed button becomes unchecked, checks the dialog's callOutgoingYesCheck;
 * becoming checked changes nothing.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class CallOutgoingYesFallbackListener implements CompoundButton.OnCheckedChangeListener 
{
	final AppSettingsDialog dialog;

	CallOutgoingYesFallbackListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if (!isChecked) {
			dialog.callOutgoingYesCheck.setChecked(true);
		}
	}
}
