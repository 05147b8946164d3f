package com.appframe.platform.session;

import com.ads.cache.AdsManager;

/**
 * The usage-statistics session of the app: once enabled and started, the statistics providers
 * are told the app came to the front; a flush has them report.
 */
public final class Session {
	private AdsManager manager;
	private SessionSettings settings = null;
	private boolean enabled = false;
	private boolean started = false;

	public Session(AdsManager manager) {
		this.manager = manager;
	}

	public final void enable() {
		this.enabled = true;
	}

	public final void start() {
		if (this.enabled && !this.started) {
			this.started = true;
			this.manager.scheduleInit(this.manager.getContext());
		}
	}

	public final void flush() {
		if (this.started) {
			this.manager.scheduleReport(this.manager.getContext());
		}
	}

	public final boolean isReady() {
		return this.started;
	}

	/**
	 * The providers' config, read from the ad-config address.
	 */
	public final SessionSettings getSettings() {
		if (this.settings == null) {
			this.settings = new SessionSettings(this.manager);
		}
		return this.settings;
	}

	public final void release() {
		this.settings = null;
		this.manager = null;
	}
}
