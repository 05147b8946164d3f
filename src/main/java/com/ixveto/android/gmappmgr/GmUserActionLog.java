package com.ixveto.android.gmappmgr;

import com.ixveto.android.common.base.ui.activity.ActionLog;

/**
 * Adds nothing to ActionLog. GmUserAppMgr.getExtraActivityClass returns this class.
 */
public class GmUserActionLog extends ActionLog {

}
