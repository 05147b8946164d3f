package com.ixveto.android.gmappmgr;

import com.ixveto.android.ui2.HelpActivity;

/**
 * Adds nothing to HelpActivity. GmUserAppMgr.getHelpActivityClass returns this class.
 */
public class GmUserHelp extends HelpActivity {

}
