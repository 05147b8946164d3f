/*
 * Cancel handler for the clean task's progress dialog. Stopping is cooperative: the stop flag is
 * set first, and join then waits until the task notices it and ends.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.async.ControlledThread;

final class IndexCancelListener implements DialogInterface.OnCancelListener {
	final AppManagerActivity activity;

	IndexCancelListener(AppManagerActivity owner) {
		super();
		this.activity = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (ControlledThread.isRunning(this.activity.cleanTask)) {
			this.activity.cleanTask.getController().setStopRequested(true);
			try {
				this.activity.cleanTask.join();
			} catch (InterruptedException e) {
				Logger.error(this, ExceptionFormatter.format(e));
			}
			// Clearing happens after join, including when the wait was interrupted and only
			// logged.
			this.activity.clearCleanTask();
		}
		this.activity.progressDialog.dismiss();
	}

}
