package com.ixveto.android.gmappmgr;

import com.ixveto.android.appmanager.App2SdPreferences;

/**
 * Adds nothing to App2SdPreferences. GmUserAppMgr.getSettingsActivityClass returns this class.
 */
public class GmUserAppMgrPref extends App2SdPreferences {

}
