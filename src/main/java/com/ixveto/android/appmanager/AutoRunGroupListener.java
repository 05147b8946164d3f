/*
 * Keeps the dialog's two auto-run sub-options consistent with the button this listener observes.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class AutoRunGroupListener implements CompoundButton.OnCheckedChangeListener 
{
	final AppSettingsDialog dialog;

	AutoRunGroupListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		// Checking with neither sub-option set picks adjustedAutoRunCheck as the default.
		if (isChecked) {
			if (!dialog.adjustedAutoRunCheck.isChecked()
					&& !dialog.notAdjustedAutoRunCheck.isChecked())
			{
				dialog.adjustedAutoRunCheck.setChecked(true);
			}			
		}
		else {
			// Unchecking clears both sub-options and falls back to autoRunNoCheck, which is set
			// only if not already checked.
			dialog.adjustedAutoRunCheck.setChecked(false);
			dialog.notAdjustedAutoRunCheck.setChecked(false);

			if (!dialog.autoRunNoCheck.isChecked()) {
				dialog.autoRunNoCheck.setChecked(true);;
			}
		}
	}

}
