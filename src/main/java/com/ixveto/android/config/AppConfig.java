/*
 * Holds build-wide settings: speech language, store vendor and locale. None of them is a
 * compile-time constant, so reading any of them initializes the class. That initialization
 * switches the logger to debug mode and passes the vendor to DeviceHelper, once.
 */
package com.ixveto.android.config;

import com.framework.core.base.BuildMode;
import com.a.d.a.Logger;
import com.app.device.core.apps.DeviceHelper;
import com.app.device.core.apps.StoreType;
import com.ixveto.android.appmanager.SpeechLanguage;

import java.util.Locale;

public final class AppConfig {
	/******************************************/
	/** 此类中定义的常量可供其他模块引用，注意 **/
	/** !!! 别去修改其值，除非您确实清楚地知道 **/
	/******************************************/
	
	public final static SpeechLanguage language = SpeechLanguage.eng_vc;
	
	public final static StoreType vendor = StoreType.Google;
	
	public final static boolean isGoogle = vendor == StoreType.Google;
	
	public final static Locale locale = Locale.TAIWAN;
	
	
	static {
		/**
		 * 设置日志为调试模式
		 */
		Logger.setBuildMode(BuildMode.DEBUG);
		
		/**
		 * 设置商店类型
		 */
		DeviceHelper.setStoreType(vendor);
	}
}
