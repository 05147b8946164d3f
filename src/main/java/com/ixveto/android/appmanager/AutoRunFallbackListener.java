/*
 * Whenever the observed button becomes unchecked, checks the dialog's autoRunCheck; a change to
 * checked is ignored.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class AutoRunFallbackListener implements CompoundButton.OnCheckedChangeListener 
{
	final AppSettingsDialog dialog;

	AutoRunFallbackListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if (!isChecked) {
			dialog.autoRunCheck.setChecked(true);
		}
	}
}
