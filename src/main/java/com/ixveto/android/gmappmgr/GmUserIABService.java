/*
 * Subclasses BaseComponent unchanged; GmUserIABReceiver.getServiceClass returns this class.
 */
package com.ixveto.android.gmappmgr;

import com.welveto.module.base.BaseComponent;

public class GmUserIABService extends BaseComponent{

}
