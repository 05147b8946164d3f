/*
 * Background thread that enables every component group of the activity's app list, stopping at the
 * first group whose commit fails.
 */
package com.ixveto.android.appmanager;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.async.ControlledThread;
import com.ixveto.android.strings.ComponentGroup;

import java.util.Iterator;

final class EnableAllTask extends ControlledThread {
	final AppDetailActivity activity;

	public EnableAllTask(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		boolean succeed = true;
		try {
			for (Iterator iterator = activity.appList.getGroups().iterator(); iterator.hasNext();) {
				ComponentGroup cg = (ComponentGroup) iterator.next();
				// A group is marked enabled only after its commit succeeds, so its local flag
				// matches what was actually committed.
				succeed = cg.commitState(true);
				if (succeed)
					cg.setEnabled(true);
				else
					break;
			}

			// The list-wide enabled flag is set only if every group succeeded.
			if (succeed)
				activity.appList.setAllEnabled(true);
		} catch (Exception ex) {
			succeed = false;
			Logger.log(this, ExceptionFormatter.format(ex));
		} finally {
			activity.dismissResetProgress();
			// The result is posted with WHAT_DISABLE_ALL, the same code DisableAllTask uses, so
			// ResultHandler shows the same save toast for both.
			activity.handler.send(ResultHandler.WHAT_DISABLE_ALL, succeed ? ResultHandler.ARG_SUCC : ResultHandler.ARG_FAILED);
		}
	}
}
