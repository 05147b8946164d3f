/*
 * Subclasses BaseHolder and adds no members or overrides of its own.
 */
package com.ixveto.android.gmappmgr;

import com.welveto.module.base.BaseHolder;

public class GmUserPPIABActivity extends BaseHolder {
	
}
