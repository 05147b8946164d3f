/*
 * Cancel handler for the progress dialog tied to the backup task. A running task gets its stop
 * flag set, the calling thread joins it, and the activity's reference is cleared.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.async.ControlledThread;

final class ImportCancelListener implements DialogInterface.OnCancelListener {
	final AppManagerActivity activity;

	ImportCancelListener(AppManagerActivity owner) {
		super();
		this.activity = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (ControlledThread.isRunning(this.activity.backupTask)) {
			this.activity.backupTask.getController().setStopRequested(true);
			try {
				this.activity.backupTask.join();
			} catch (InterruptedException e) {
				Logger.error(this, ExceptionFormatter.format(e));
			}
			this.activity.clearBackupTask();
		}
		// The dialog is dismissed even when no task was running.
		this.activity.progressDialog.dismiss();
	}
}
