/*
 * Pairs an app with its install location. Disposal drops the app and resets the location to
 * unknown.
 */
package com.ixveto.android.strings;

import com.toolkit.android.pm.install.ExecMode;
import com.a.c.a.Disposable;

public final class AppLocationEntry implements Disposable {
	public AppInfo appInfo = null;
	public ExecMode installLocation = ExecMode.unknown;

	/**
	 * The location stays unknown until it is given explicitly.
	 */
	public AppLocationEntry(AppInfo appInfo) {
		this(appInfo, ExecMode.unknown);
	}

	public AppLocationEntry(AppInfo appInfo, ExecMode installLocation) {
		this.appInfo = appInfo;
		this.installLocation = installLocation;
	}

	@Override
	public final void dispose() {
		appInfo = null;
		installLocation = ExecMode.unknown;
	}
}
