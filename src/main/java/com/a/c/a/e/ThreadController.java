package com.a.c.a.e;

import com.a.c.a.Disposable;
import com.sdk.core.api.model.ConfigData;
import com.toolkit.android.core.task.CancelToken;

/**
 * The stop flag of a controlled thread. A stop is requested when the flag is set or when the
 * outside requester, if any, asks for it. Entry names a config store reports go on to the
 * requester when it takes them.
 */
public class ThreadController implements Disposable, CancelToken, ConfigData {
	private volatile boolean stopRequested = false;

	private StopRequester requester = null;

	public final void setStopRequested(boolean stopRequested) {
		this.stopRequested = stopRequested;
	}

	public final void setStopRequester(StopRequester requester) {
		this.requester = requester;
	}

	public final boolean isStopRequested() {
		StopRequester current = requester;
		return stopRequested || (current != null && current.isStopRequested());
	}

	@Override
	public final boolean isCancelled() {
		return isStopRequested();
	}

	@Override
	public final void accept(String name) {
		if (requester instanceof ConfigData) {
			((ConfigData) requester).accept(name);
		}
	}

	@Override
	public void dispose() {
		requester = null;
	}
}
