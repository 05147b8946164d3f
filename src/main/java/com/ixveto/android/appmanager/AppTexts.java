package com.ixveto.android.appmanager;

import android.content.Context;

/**
 * Texts of the backup result (what a backup holds) and of the developer's notice.
 */
final class AppTexts {
	private AppTexts() {
	}

	static String alternateLabel() {
		return "apk + data";
	}

	static String defaultLabel() {
		return "apk";
	}

	static String getNotice(Context context) {
		return context.getString(R.string.notice_text);
	}
}
