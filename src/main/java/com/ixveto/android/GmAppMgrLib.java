/*
 * Loads the native gmappmgr library once, when the class is initialized, and exposes one lazily
 * created instance whose public methods pass their arguments unchanged to the native init and
 * getParameter.
 */
package com.ixveto.android;

import android.content.Context;

public class GmAppMgrLib {
	
	static {
		System.loadLibrary("gmappmgr");
	}
	
	private static GmAppMgrLib _gm_appmgr_lib;
	/**
	 * Synchronized so concurrent first calls cannot create two instances; every later call returns
	 * the same object.
	 */
	public static synchronized GmAppMgrLib getInstance() {
		if (_gm_appmgr_lib == null) {
			_gm_appmgr_lib = new GmAppMgrLib();
		}
		return _gm_appmgr_lib;
	}
	
    public final void initialize(Context context, int developMode) {
    	init(context, developMode);
    }
    
    public final byte[] fetchParameter(
    	String authzCode,
        int saveHistoryNumber,
        int yellowPageAheadOfscreen,
        int greenPageAheadOfscreen)
    {
    	return getParameter(
    		authzCode,
    		saveHistoryNumber,
    		yellowPageAheadOfscreen,
    		greenPageAheadOfscreen);
    }
    
    private native byte[] getParameter(String authzCode, int saveHistoryNumber, int yellowPageAheadOfscreen, int greenPageAheadOfscreen);
    
    private native void init(Context context, int developMode);
}
