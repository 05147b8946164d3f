package com.ads.common.base.location;

import android.content.Context;

/**
 * The locale the providers speak to the user in.
 */
public final class LocationManager {
	private String language = null;

	public LocationManager(Context context) {
	}

	public final void setLanguage(String language) {
		this.language = language;
	}

	public final void release() {
		language = null;
	}
}
