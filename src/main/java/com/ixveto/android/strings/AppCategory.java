package com.ixveto.android.strings;

/**
 * Order matters: ordinals are stored in AppInfo2.level and read back by index.
 */
public enum AppCategory {
	UNKNOWN,
	APP_USER, 
	APP_MANUFACTURE, APP_GOOGLE, APP_ANDROID, 
	TESTER_MANUFACTURE, TESTER_ANDROID,  
	SU,
	COMPONENT_MISC,
	COMPONENT_MANUFACTURE, COMPONENT_GOOGLE, COMPONENT_ANDROID, 
	CORE_MANUFACTURE, CORE_ANDROID, 	
	;

	/**
	 * A name from the hidden string table, which holds no values here.
	 */
	public static String getCategory(int id) {
		return null;
	}
}
