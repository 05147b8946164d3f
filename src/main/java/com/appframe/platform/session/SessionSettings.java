package com.appframe.platform.session;

import com.ads.cache.AdsManager;

/**
 * The providers' config: JSON text at an address, read off the UI thread and handed to the
 * manager's provider lists.
 */
public final class SessionSettings {
	final AdsManager manager;
	String url = null;

	SessionSettings(AdsManager manager) {
		this.manager = manager;
	}

	public final void init() {
		this.url = null;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void load() {
		new Thread(new SettingsLoader(this)).start();
	}
}
