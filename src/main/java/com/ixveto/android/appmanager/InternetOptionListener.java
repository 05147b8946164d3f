/*
 * Ties internetCheck to the observed button: checking it checks internetCheck, and unchecking it
 * clears internetCheck only when neither adjustedInternetCheck nor notAdjustedInternetCheck is
 * still checked.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class InternetOptionListener implements CompoundButton.OnCheckedChangeListener 
{
	final AppSettingsDialog dialog;

	InternetOptionListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if (isChecked) {
			if (!dialog.internetCheck.isChecked()) {
				dialog.internetCheck.setChecked(true);
			}			
		}
		else {
			if (!dialog.adjustedInternetCheck.isChecked()
					&& !dialog.notAdjustedInternetCheck.isChecked())
			{
				dialog.internetCheck.setChecked(false);
			}
		}
	}
}
