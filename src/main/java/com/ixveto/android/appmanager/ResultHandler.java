/*
 * Main-thread handler that the background tasks post their results to. Toggle, reset-all and
 * disable-all messages show a save toast chosen by arg1 and then refresh the list. An apply
 * message stops the progress spinner, commits pending info and then refreshes. A finish message
 * closes the activity.
 */
package com.ixveto.android.appmanager;

import android.os.Message;
import android.view.Gravity;

import com.common.util.base.BaseHandler;
import com.ixveto.android.core.config.util.UiHelper;
import com.ixveto.android.gmappmgr.R;

final class ResultHandler extends BaseHandler {
	final AppDetailActivity activity;

	ResultHandler(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// The toast reads arg1: ARG_SUCC shows save_succ, and any other value, including
		// ARG_FAILED, shows save_failed.
		case WHAT_TOGGLE:
			UiHelper.showToast(
					activity,
					activity.getString((msg.arg1 == ARG_SUCC) ? R.string.save_succ
							: R.string.save_failed), Gravity.BOTTOM);
			activity.refreshList();
			break;
		case WHAT_APPLY:
			activity.setProgressBarIndeterminateVisibility(false);
			// The pending info is committed here, on the handler's thread, after ApplyTask has
			// finished applying and before the list is redrawn.
			activity.appList.takePendingInfo().commit();
			activity.refreshList();
			break;
		case WHAT_RESET_ALL:
			UiHelper.showToast(
					activity,
					activity.getString((msg.arg1 == ARG_SUCC) ? R.string.save_succ
							: R.string.save_failed), Gravity.BOTTOM);
			activity.refreshList();
			break;
		case WHAT_DISABLE_ALL:
			UiHelper.showToast(
					activity,
					activity.getString((msg.arg1 == ARG_SUCC) ? R.string.save_succ
							: R.string.save_failed), Gravity.BOTTOM);
			activity.refreshList();
			break;
		// As the last case it needs no break. Any other what value is ignored.
		case WHAT_FINISH:
			activity.finish();
		}
	}
	
	/**
	 * Message codes are distinct from each other. ARG_SUCC is 1 and ARG_FAILED is 0 for the arg1
	 * that tasks send.
	 */
	static final int WHAT_TOGGLE = 3;
	static final int WHAT_APPLY = 2;
	static final int WHAT_RESET_ALL = 4;
    static final int WHAT_DISABLE_ALL = 5;
	static final int WHAT_FINISH = 1;
	static final int ARG_SUCC = 1;
	static final int ARG_FAILED = 0;
}
