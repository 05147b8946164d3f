/*
 * Background thread that flips a shared toggle and commits any component group whose wanted state
 * differs from its current one. On success it records the toggle's target on the app list; on
 * failure it puts the toggle back. Either way it closes the toggle progress and posts WHAT_TOGGLE
 * to the handler.
 */
package com.ixveto.android.appmanager;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.async.ControlledThread;
import com.ixveto.android.strings.ComponentGroup;
import com.ixveto.android.core.config.util.ToggleState;

import java.util.Iterator;

final class ToggleAppTask extends ControlledThread {
	final AppDetailActivity activity;

	public ToggleAppTask(AppDetailActivity activity, ToggleState toggleState) {
		this.activity = activity;
		// A null toggleState is only logged, and the field stays null.
		this.toggleState = null;
		if (toggleState != null)
			this.toggleState = toggleState;
		else
			Logger.log(this, "Illegal Argument");
	}

	@Override
	public final void run() {
		boolean succeed = true;
		// The toggle is flipped before the groups are checked, so isGroupChanged sees the new
		// toggle value. The old value is kept for rollback.
		boolean olddata = toggleState.isEnabled();
		toggleState.setEnabled(!olddata);
		try {
			for (Iterator iterator = activity.appList.getGroups().iterator(); iterator.hasNext();) {
				ComponentGroup cg = (ComponentGroup) iterator.next();
				boolean state = activity.appList.isGroupChanged(cg);
				// Only groups whose wanted state differs from their current flag are committed.
				// Example: if two of five groups differ, at most two commits run.
				if (state != cg.isEnabled()) {
					succeed = cg.commitState(state);
					if (succeed)
						cg.setEnabled(state);
					else
						break;
				}
			}
			// On success the list takes the toggle's target state. A failed commit restores the
			// old toggle value, but groups already committed keep their new state.
			if (succeed)
				activity.appList.setTargetState(toggleState.getTarget());
			else
				toggleState.setEnabled(olddata);
		} catch (Exception ex) {
			succeed = false;
			// An exception also restores the toggle and is reported as ARG_FAILED.
			toggleState.setEnabled(olddata);
			Logger.log(this, ExceptionFormatter.format(ex));
		} finally {
			activity.dismissToggleProgress();
			activity.handler.send(ResultHandler.WHAT_TOGGLE, succeed ? ResultHandler.ARG_SUCC : ResultHandler.ARG_FAILED);
		}
	}

	private ToggleState toggleState;
}
