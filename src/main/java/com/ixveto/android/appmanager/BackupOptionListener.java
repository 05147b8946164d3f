/*
 * Ties backupCheck to the observed button: checking it checks backupCheck, and unchecking it
 * clears backupCheck only when neither backupApkCheck nor backupInfoCheck is still checked.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class BackupOptionListener implements CompoundButton.OnCheckedChangeListener 
{
	final AppSettingsDialog dialog;

	BackupOptionListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if (isChecked) {
			if (!dialog.backupCheck.isChecked()) {
				dialog.backupCheck.setChecked(true);
			}			
		}
		else {
			if (!dialog.backupApkCheck.isChecked()
					&& !dialog.backupInfoCheck.isChecked())
			{
				dialog.backupCheck.setChecked(false);
			}
		}
	}
}
