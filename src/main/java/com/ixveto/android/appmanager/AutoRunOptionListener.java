/*
 * Ties autoRunCheck to the observed button: checking it checks autoRunCheck, and unchecking it
 * clears autoRunCheck only when neither adjustedAutoRunCheck nor notAdjustedAutoRunCheck is still
 * checked.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class AutoRunOptionListener implements CompoundButton.OnCheckedChangeListener 
{
	final AppSettingsDialog dialog;

	AutoRunOptionListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if (isChecked) {
			if (!dialog.autoRunCheck.isChecked()) {
				dialog.autoRunCheck.setChecked(true);
			}			
		}
		else {
			if (!dialog.adjustedAutoRunCheck.isChecked()
					&& !dialog.notAdjustedAutoRunCheck.isChecked())
			{
				dialog.autoRunCheck.setChecked(false);
			}
		}
	}
}
