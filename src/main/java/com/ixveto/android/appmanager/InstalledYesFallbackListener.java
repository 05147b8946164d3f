/*
 * Whenever the observed button becomes unchecked, checks the dialog's installedYesCheck; becoming
 * checked changes nothing.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class InstalledYesFallbackListener implements CompoundButton.OnCheckedChangeListener 
{
	final AppSettingsDialog dialog;

	InstalledYesFallbackListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if (!isChecked) {
			dialog.installedYesCheck.setChecked(true);
		}
	}
}
