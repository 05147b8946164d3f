/*
 * Background thread that commits each component group of the activity's app list to the state the
 * list reports for it, stopping at the first failure.
 */
package com.ixveto.android.appmanager;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.async.ControlledThread;
import com.ixveto.android.strings.ComponentGroup;

import java.util.Iterator;

final class ResetAllTask extends ControlledThread {
	final AppDetailActivity activity;

	public ResetAllTask(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		boolean succeed = true;
		try {
			for (Iterator iterator = activity.appList.getGroups().iterator(); iterator.hasNext();) {
				ComponentGroup cg = (ComponentGroup) iterator.next();
				// The target state for each group comes from isGroupChanged on the list. Every
				// group is committed, even one already in that state.
				boolean state = activity.appList.isGroupChanged(cg);
				succeed = cg.commitState(state);
				// On success the group's local flag is updated. Unlike the enable and disable
				// tasks, no list-wide setAllEnabled call follows.
				if (succeed)
					cg.setEnabled(state);
				else
					break;
			}

		} catch (Exception ex) {
			succeed = false;
			Logger.log(this, ExceptionFormatter.format(ex));
		} finally {
			// Closes the apply progress indicator, not the reset one, then posts WHAT_RESET_ALL
			// with the outcome.
			activity.dismissApplyProgress();
			activity.handler.send(ResultHandler.WHAT_RESET_ALL, succeed ? ResultHandler.ARG_SUCC : ResultHandler.ARG_FAILED);
		}
	}
}
