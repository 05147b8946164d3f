package com.toolkit.base;

import android.content.Context;

/**
 * Stand-in for the settings of a pushed notice (see Notice): a flag not set reads true.
 */
public final class NoticeSettings {
	public boolean getFlag(Context context, String name) {
		return true;
	}
}
