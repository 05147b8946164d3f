/*
 * Saves the inverse of the checkbox state under the given preference key, which AlertHelper reads
 * to decide whether to show the checkbox.
 */
package com.a.d.a.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

final class DontAskAgainListener implements CompoundButton.OnCheckedChangeListener {
	private final Context context;
	private final String key;
	
	DontAskAgainListener(Context context, String key) {
		this.context = context;
		this.key = key;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		// Checked means "don't ask again", so true is stored as false.
		boolean showAgain = !checked;
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this.context);

		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(this.key, showAgain);
		// commit writes synchronously, so the value is saved before the next dialog is built.
		editor.commit();
	}
}
