package com.ixveto.android.appmanager;

/**
 * The build's language flavor (AppConfig.language).
 */
public enum SpeechLanguage {
	eng_vc, chs_vc
}
