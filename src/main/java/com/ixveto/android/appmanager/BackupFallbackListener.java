/*
 * Whenever the observed button becomes unchecked, checks the dialog's backupCheck; a change to
 * checked is ignored.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class BackupFallbackListener implements CompoundButton.OnCheckedChangeListener 
{
	final AppSettingsDialog dialog;

	BackupFallbackListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if (!isChecked) {
			dialog.backupCheck.setChecked(true);
		}
	}
}
