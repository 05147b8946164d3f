/*
 * Background thread that disables every component group of the activity's app list. Success or
 * failure is posted to the activity's handler.
 */
package com.ixveto.android.appmanager;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.async.ControlledThread;
import com.ixveto.android.strings.ComponentGroup;

import java.util.Iterator;

final class DisableAllTask extends ControlledThread {
	final AppDetailActivity activity;

	public DisableAllTask(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		boolean succeed = true;
		try {
			for (Iterator iterator = activity.appList.getGroups().iterator(); iterator.hasNext();) {
				ComponentGroup cg = (ComponentGroup) iterator.next();
				// Groups are committed one at a time, and the first failure stops the loop.
				// Example: with groups A, B and C where B fails, A stays disabled and C is left
				// untouched.
				succeed = cg.commitState(false);
				if (succeed)
					cg.setEnabled(false);
				else
					break;
			}

			// setAllEnabled(false) runs only after every group committed, so a partial run leaves
			// the list-wide flag as it was.
			if (succeed)
				activity.appList.setAllEnabled(false);
		} catch (Exception ex) {
			Logger.log(this, ExceptionFormatter.format(ex));
			succeed = false;
		} finally {
			activity.dismissResetProgress();
			// An exception also counts as failure. The result goes out as WHAT_DISABLE_ALL with
			// ARG_SUCC or ARG_FAILED.
			activity.handler.send(ResultHandler.WHAT_DISABLE_ALL, succeed ? ResultHandler.ARG_SUCC : ResultHandler.ARG_FAILED);
		}
	}
}
