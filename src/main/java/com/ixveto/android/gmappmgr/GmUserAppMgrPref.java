package com.ixveto.android.gmappmgr;

import com.ixveto.android.appmanager.App2SdPreferences;

/**
 * Adds nothing to App2SdPreferences. GmUserAppMgr.getAboutActivityClass returns this class.
 */
public class GmUserAppMgrPref extends App2SdPreferences {

}
