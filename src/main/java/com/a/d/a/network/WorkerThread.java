/*
 * Thread that runs its owning PeriodicTask's performTask when started, off the caller's thread.
 */
package com.a.d.a.network;

import com.a.d.a.async.ControlledThread;

public final class WorkerThread extends ControlledThread {
	final PeriodicTask owner;

	protected WorkerThread(PeriodicTask owner) {
		this.owner = owner;
	}

	@Override
	public final void dispose() {
		super.dispose();
	}

	@Override
	public final void run() {
		this.owner.performTask();
	}
}
