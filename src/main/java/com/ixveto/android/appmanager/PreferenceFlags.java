package com.ixveto.android.appmanager;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * One-time flags of the app, kept in its default shared preferences: a flag once set stays set.
 */
public final class PreferenceFlags {
	private final Context context;

	public PreferenceFlags(Context context) {
		this.context = context;
	}

	public final boolean hasFlag(String name) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(name, false);
	}

	public final void setFlag(String name) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(name, true).commit();
	}
}
