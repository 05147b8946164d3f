/*
 * Base for work that runs doWork on a WorkerThread when connectivity comes back or restart is
 * called, starting at most once per enable cycle.
 */
package com.a.d.a.network;

import com.a.c.a.Disposable;
import com.sdk.core.api.network.ConnectivityListener;
import com.a.d.a.Logger;
import com.a.d.a.async.ControlledThread;

public abstract class PeriodicTask implements ConnectivityListener, Disposable {
	// 0 = idle, 1 = started, 2 = disabled
	private int state = 0;
	private WorkerThread worker = null;

	public final void restart() {
		if (this.state == 2)
			this.state = 0;
		startTask();
	}

	/**
	 * Only state 0 starts work. It moves to 1, so later connectivity events do nothing, and
	 * restart resets only state 2, so a started task is not run again.
	 */
	private void startTask() {
		if (!isEnabled())
			this.state = 2;
		while (true) {
			if (this.state == 0) {
				this.state = 1;
				stopTask();
				Logger.trace(null, "config->startAsyncTask");
				if (ControlledThread.isFinished(worker)) {
					this.worker = new WorkerThread(this);
					this.worker.start();
				}
			}
			return;
		}
	}

	protected abstract boolean doWork(boolean retry);

	protected boolean isEnabled() {
		return true;
	}

	protected void performTask() {
		// A failed first attempt gets exactly one retry with retry set to true; the result of the
		// second attempt is ignored.
		if (!doWork(false))
			doWork(true);
	}

	protected final void stopTask() {
		ControlledThread.stopAndJoin(this.worker);
		this.worker = null;
		Logger.trace(null, "config->stop");
	}

	@Override
	public final void onConnectivityChanged(boolean connected) {
		if (connected)
			startTask();
	}

	@Override
	public void dispose() {
	}
}
