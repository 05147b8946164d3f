package com.ixveto.android.appmanager;

import com.commonlib.core.base.thread.TaskController;
import com.toolkit.android.app.event.MessageListener;

final class PrimaryStatusListener implements MessageListener, TaskController {
	final AppManagerActivity activity;

	PrimaryStatusListener(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onMessage(String message) {
		// Forwards each message to the UI handler as message 34, with 0 and 1 as arguments.
		this.activity.uiHandler.postMessage(34, 0, 1, message);
	}

	/**
	 * The task is stopped through its own controller; this listener never asks it to stop.
	 */
	@Override
	public final boolean isStopRequested() {
		return false;
	}
}
