/*
 * Subclasses DonateActivity unchanged; GmUserAppMgr.getTaskActivityClass returns this class.
 */
package com.ixveto.android.gmappmgr;

import com.ixveto.android.ui2.DonateActivity;

public class GmUserDonateActivity extends DonateActivity {

}
