package com.ixveto.android.appmanager;

/**
 * Runs once, 500 ms after the screen is created: with the auto-refresh preference on, the list is
 * loaded again.
 */
final class RefreshTask implements Runnable {
	final AppManagerActivity activity;

	RefreshTask(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void run() {
		if (this.activity.isAutoRefreshOnStart()) {
			this.activity.refreshList();
		}
	}
}
