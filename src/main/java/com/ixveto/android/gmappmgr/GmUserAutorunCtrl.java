/*
 * Subclasses AppDetailActivity unchanged; GmUserAppMgr.getDetailActivityClass returns this class.
 */
package com.ixveto.android.gmappmgr;

import com.ixveto.android.appmanager.AppDetailActivity;

public class GmUserAutorunCtrl extends AppDetailActivity {

}
