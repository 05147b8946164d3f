/*
 * Keeps the dialog's APK and info backup options consistent with the button this listener
 * observes.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class BackupGroupListener implements CompoundButton.OnCheckedChangeListener 
{
	final AppSettingsDialog dialog;

	BackupGroupListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		// Checking with neither option set picks backupApkCheck as the default.
		if (isChecked) {
			if (!dialog.backupApkCheck.isChecked()
					&& !dialog.backupInfoCheck.isChecked())
			{
				dialog.backupApkCheck.setChecked(true);
			}			
		}
		else {
			// Unchecking clears both options and falls back to noBackupCheck if it is not already
			// checked.
			dialog.backupApkCheck.setChecked(false);
			dialog.backupInfoCheck.setChecked(false);
			
			if (!dialog.noBackupCheck.isChecked()) {
				dialog.noBackupCheck.setChecked(true);;
			}
		}
	}

}
