package com.app.android.core.platform;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Hands operations on a package to the system's own screens.
 */
public final class PlatformHelper {
	private Context context = null;

	public PlatformHelper(Context context) {
		this.context = context;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Opens the system uninstaller for the package; true once it was started.
	 */
	public final boolean clear(String packageName) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	public final void release() {
		context = null;
	}
}
