/*
 * Merges update requests from any thread into one callback on the main looper: pending stops
 * duplicate posts, and stopped blocks posts until start.
 */
package com.app.android.common;

import android.os.Handler;
import android.os.Looper;

import com.app.core.base.Callback;

/**
 * Runs its callback on the UI thread, once for any number of requests made before it runs.
 */
public final class Dispatcher implements Runnable {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Callback callback;
	private boolean pending = false;
	private boolean stopped = false;

	public Dispatcher(Callback callback) {
		this.callback = callback;
	}

	public synchronized void requestUpdate() {
		if (!pending && !stopped) {
			pending = true;
			handler.post(this);
		}
	}

	public synchronized void start() {
		stopped = false;
		requestUpdate();
	}

	public void resume() {
		start();
	}

	public synchronized void stop() {
		stopped = true;
		pending = false;
		// Removes a queued run so none follows stop.
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		synchronized (this) {
			// Cleared before the callback so a request made during onChanged posts again.
			pending = false;
			if (stopped) {
				return;
			}
		}
		callback.onChanged();
	}
}
