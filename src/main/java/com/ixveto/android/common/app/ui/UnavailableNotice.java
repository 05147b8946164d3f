package com.ixveto.android.common.app.ui;

import android.app.Activity;
import android.widget.Toast;

import com.ixveto.android.gmappmgr.R;

/**
 * Tells the user that the action needs root, which the device does not give.
 */
public final class UnavailableNotice {
	public static void show(Activity activity) {
		Toast.makeText(activity, R.string.text_warn_need_root_access_page_2, Toast.LENGTH_LONG).show();
	}
}
