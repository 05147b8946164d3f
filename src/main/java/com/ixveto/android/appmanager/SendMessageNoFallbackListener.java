/*
 * Whenever the observed button becomes unchecked, checks the dialog's sendMessageNoCheck; becoming
 * checked changes nothing.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class SendMessageNoFallbackListener implements CompoundButton.OnCheckedChangeListener 
{
	final AppSettingsDialog dialog;

	SendMessageNoFallbackListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if (!isChecked) {
			dialog.sendMessageNoCheck.setChecked(true);
		}
	}
}
