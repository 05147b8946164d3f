/*
 * Whenever the observed button becomes unchecked, checks the dialog's cameraYesCheck; a change to
 * checked is ignored.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class CameraYesFallbackListener implements CompoundButton.OnCheckedChangeListener 
{
	final AppSettingsDialog dialog;

	CameraYesFallbackListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if (!isChecked) {
			dialog.cameraYesCheck.setChecked(true);
		}
	}
}
