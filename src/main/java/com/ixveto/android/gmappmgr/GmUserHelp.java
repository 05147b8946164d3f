package com.ixveto.android.gmappmgr;

import com.ixveto.android.common.base.ui.activity.HelpActivity;

/**
 * Adds nothing to HelpActivity. GmUserAppMgr.getSettingsActivityClass returns this class.
 */
public class GmUserHelp extends HelpActivity {

}
