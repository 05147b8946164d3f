/*
 * Whenever the observed button becomes unchecked, checks the dialog's sendMessageYesCheck;
 * becoming checked changes nothing.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class SendMessageYesFallbackListener implements CompoundButton.OnCheckedChangeListener 
{
	final AppSettingsDialog dialog;

	SendMessageYesFallbackListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if (!isChecked) {
			dialog.sendMessageYesCheck.setChecked(true);
		}
	}
}
