/*
 * Keeps the dialog's three storage options consistent with the button this listener observes.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class StorageGroupListener implements CompoundButton.OnCheckedChangeListener 
{
	final AppSettingsDialog dialog;

	StorageGroupListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		// Checking with none of the three options set picks phoneCanMoveToSdCheck as the default.
		if (isChecked) {
			if (!dialog.phoneCanMoveToSdCheck.isChecked()
					&& !dialog.sdCardCheck.isChecked()
					&& !dialog.phoneOnlyCheck.isChecked())
			{
				dialog.phoneCanMoveToSdCheck.setChecked(true);
			}			
		}
		else {	
			// Unchecking clears all three options and falls back to systemPackageCheck if it is
			// not already checked.
			dialog.phoneCanMoveToSdCheck.setChecked(false);
			dialog.sdCardCheck.setChecked(false);
			dialog.phoneOnlyCheck.setChecked(false);
			
			if (!dialog.systemPackageCheck.isChecked()) {
				dialog.systemPackageCheck.setChecked(true);;
			}
		}
	}

}
