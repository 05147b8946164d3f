package com.ixveto.android.gmappmgr;

import com.ixveto.android.ui2.LogActivity;

/**
 * Adds nothing to LogActivity. GmUserAppMgr.getExtraActivityClass returns this class.
 */
public class GmUserActionLog extends LogActivity {

}
