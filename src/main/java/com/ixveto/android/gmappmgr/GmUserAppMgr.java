/*
 * Configures the shared AppManagerActivity by answering its overridable hooks with fixed activity
 * classes. Each hook returns one class, for the detail, help, settings, extra and task screens.
 */
package com.ixveto.android.gmappmgr;

import com.ixveto.android.appmanager.AppManagerActivity;

public final class GmUserAppMgr extends AppManagerActivity {
	@Override 
	protected final Class getDetailActivityClass() {
		return com.ixveto.android.gmappmgr.GmUserAutorunCtrl.class;
	}

	@Override 
	protected final Class getHelpActivityClass() {
		return com.ixveto.android.gmappmgr.GmUserHelp.class;
	}

	@Override 
	protected final Class getSettingsActivityClass() {
		return com.ixveto.android.gmappmgr.GmUserAppMgrPref.class;
	}

	@Override
	protected final Class getExtraActivityClass() {
		return GmUserActionLog.class;
	}

	@Override
	protected final Class getTaskActivityClass() {
		return com.ixveto.android.gmappmgr.GmUserDonateActivity.class;
	}
}
