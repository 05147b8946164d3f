/*
 * Whenever the observed button becomes unchecked, checks the dialog's wakeLockYesCheck; becoming
 * checked changes nothing.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class WakeLockYesFallbackListener implements CompoundButton.OnCheckedChangeListener 
{
	final AppSettingsDialog dialog;

	WakeLockYesFallbackListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if (!isChecked) {
			dialog.wakeLockYesCheck.setChecked(true);
		}
	}
}
