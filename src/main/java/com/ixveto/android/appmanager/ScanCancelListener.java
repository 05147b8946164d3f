/*
 * Cancel handler for the force-kill task's progress dialog. A live task is flagged to stop, joined
 * and cleared from the activity before the shared progress dialog is dismissed.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.async.ControlledThread;

final class ScanCancelListener implements DialogInterface.OnCancelListener {
	final AppManagerActivity activity;

	ScanCancelListener(AppManagerActivity owner) {
		super();
		this.activity = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {

		if (ControlledThread.isRunning(this.activity.forceKillTask)) {
			this.activity.forceKillTask.getController().setStopRequested(true);
			try {
				this.activity.forceKillTask.join();
			} catch (InterruptedException e) {
				// An interruption while waiting is only logged; the task reference is still
				// cleared.
				Logger.error(this, ExceptionFormatter.format(e));
			}
			this.activity.clearForceKillTask();
		}
		this.activity.progressDialog.dismiss();
	}

}
