/*
 * Thread that reports a package change to the data model, passing the keep-data preference and
 * this thread's controller, and posts message 29 when the model returns true.
 */
package com.ixveto.android.appmanager;

import com.a.d.a.async.ControlledThread;

final class AppActionTask extends ControlledThread {
	final AppManagerActivity owner;
	private String packageName = null;

	public AppActionTask(AppManagerActivity owner, String packageName) {
		this.owner = owner;
		this.packageName = packageName;
	}

	@Override
	public final void run() {
		boolean keepData = AppManagerActivity.isKeepDataEnabled(owner);
		boolean succeeded = true;
		try {
			succeeded = owner.appDataModel.notifyPackageChanged(packageName, keepData, getController());
		} finally {
			// succeeded starts true, so if notifyPackageChanged throws, 29 is still sent before
			// the exception leaves run().
			if (succeeded) {
				owner.uiHandler.sendEmpty(29);
			}
		}

	}
}
