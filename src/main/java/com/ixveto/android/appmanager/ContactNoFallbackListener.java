/*
 * Whenever the observed button becomes unchecked, checks the dialog's contactNoCheck; a change to
 * checked is ignored.
 */
package com.ixveto.android.appmanager;

import android.widget.CompoundButton;

final class ContactNoFallbackListener implements CompoundButton.OnCheckedChangeListener 
{
	final AppSettingsDialog dialog;

	ContactNoFallbackListener(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if (!isChecked) {
			dialog.contactNoCheck.setChecked(true);
		}
	}
}
