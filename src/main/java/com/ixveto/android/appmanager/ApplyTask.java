/*
 * Background thread that applies the activity's app list to the activity.
 */
package com.ixveto.android.appmanager;

import com.a.d.a.async.ControlledThread;

final class ApplyTask extends ControlledThread {
	final AppDetailActivity activity;

	ApplyTask(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The finally block runs even when appList is null or applying throws. It closes the
		// loading dialog and posts WHAT_APPLY so the UI updates.
		try {
			if (activity.appList != null)
				activity.appList.applyToActivity(activity);
		} finally {
			activity.dismissLoadingDialog();
			activity.handler.send(ResultHandler.WHAT_APPLY);
		}
	}
}
