package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK (session tracking and online parameters), which can't be
 * had here. It sends nothing; online parameters are those a test puts in, none by default.
 */
public final class MobclickAgent {
	private static final Map<String, String> configParams = new HashMap<String, String>();

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	/**
	 * As the SDK: "" when the parameter was never received.
	 */
	public static String getConfigParams(Context context, String key) {
		String value = configParams.get(key);
		return value != null ? value : "";
	}

	/**
	 * Plays the server's side in tests: a parameter as if received online.
	 */
	public static void setConfigParam(String key, String value) {
		configParams.put(key, value);
	}
}
