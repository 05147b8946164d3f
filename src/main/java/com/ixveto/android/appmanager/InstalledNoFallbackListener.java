/*
 * Whenever the observed button becomes unchecked, checks the dialog's installedNoCheck; becoming
 * checked changes nothing.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class InstalledNoFallbackListener implements CompoundButton.OnCheckedChangeListener 
{
	final AppSettingsDialog dialog;

	InstalledNoFallbackListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if (!isChecked) {
			dialog.installedNoCheck.setChecked(true);
		}
	}
}
