/*
 * Whenever the observed button becomes unchecked, checks the dialog's cameraNoCheck; a change to
 * checked is ignored.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class CameraNoFallbackListener implements CompoundButton.OnCheckedChangeListener 
{
	final AppSettingsDialog dialog;

	CameraNoFallbackListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if (!isChecked) {
			dialog.cameraNoCheck.setChecked(true);
		}
	}
}
