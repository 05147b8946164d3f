package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.async.ControlledThread;

/**
 * Stops a running AppOps task and waits for it before finishing. The dialog is dismissed either
 * way.
 */
final class ArchiveCancelListener implements DialogInterface.OnCancelListener {
	final AppManagerActivity activity;

	ArchiveCancelListener(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (ControlledThread.isRunning(this.activity.uninstallTask)) {
			this.activity.uninstallTask.getController().setStopRequested(true);
			try {
				this.activity.uninstallTask.join();
			} catch (InterruptedException e) {
				Logger.error(this, ExceptionFormatter.format(e));
			}
			this.activity.clearUninstallTask();
		}
		this.activity.progressDialog.dismiss();
	}
}
