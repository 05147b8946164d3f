/*
 * Cancel handler for the app2sd task's progress dialog. It follows the same stop, join and clear
 * sequence as the other cancel listeners before dismissing the dialog.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.async.ControlledThread;

final class SyncCancelListener implements DialogInterface.OnCancelListener {
	final AppManagerActivity activity;

	SyncCancelListener(AppManagerActivity owner) {
		super();
		this.activity = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// When the task is not running, only the dismiss below happens.
		if (ControlledThread.isRunning(this.activity.app2sdTask)) {
			this.activity.app2sdTask.getController().setStopRequested(true);
			try {
				this.activity.app2sdTask.join();
			} catch (InterruptedException e) {
				Logger.error(this, ExceptionFormatter.format(e));
			}
			this.activity.clearApp2sdTask();
		}
		this.activity.progressDialog.dismiss();
	}
}
