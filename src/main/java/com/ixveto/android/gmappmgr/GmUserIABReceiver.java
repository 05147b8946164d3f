/*
 * Extends BaseModule, with its getServiceClass hook returning the GmUserIABService class.
 */
package com.ixveto.android.gmappmgr;

import com.welveto.module.base.BaseModule;

public class GmUserIABReceiver extends BaseModule {
	@Override
	protected final Class getServiceClass() {
		return GmUserIABService.class;
	}
}
