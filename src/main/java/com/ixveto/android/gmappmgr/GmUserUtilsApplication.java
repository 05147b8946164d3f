/*
 * Subclasses AppMainApplication and adds no members or overrides of its own.
 */
package com.ixveto.android.gmappmgr;

import com.ixveto.android.appmanager.AppMainApplication;

public class GmUserUtilsApplication extends AppMainApplication {
	
}
