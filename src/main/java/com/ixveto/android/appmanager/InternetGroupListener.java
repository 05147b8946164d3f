/*
 * Keeps the dialog's two internet sub-options consistent with the button this listener observes.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class InternetGroupListener implements CompoundButton.OnCheckedChangeListener 
{
	final AppSettingsDialog dialog;

	InternetGroupListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		// Checking with neither sub-option set picks adjustedInternetCheck as the default.
		if (isChecked) {
			if (!dialog.adjustedInternetCheck.isChecked()
					&& !dialog.notAdjustedInternetCheck.isChecked())
			{
				dialog.adjustedInternetCheck.setChecked(true);
			}			
		}
		else {
			// Unchecking clears both sub-options and falls back to noInternetCheck, which is set
			// only if not already checked.
			dialog.adjustedInternetCheck.setChecked(false);
			dialog.notAdjustedInternetCheck.setChecked(false);
			
			if (!dialog.noInternetCheck.isChecked()) {
				dialog.noInternetCheck.setChecked(true);;
			}
		}
	}

}
