package com.ads.common.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the providers keep their state: the library's preferences and the app's folder name.
 */
public final class Storage {
	private SharedPreferences preferences;
	private String folder = null;

	public Storage(Context context, SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public final void setFolder(String folder) {
		this.folder = folder;
	}

	public final void release() {
		preferences = null;
		folder = null;
	}
}
