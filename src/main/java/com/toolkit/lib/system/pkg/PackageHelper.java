/*
 * Wraps the inherited app actions so that each reports success as a boolean instead of throwing: a
 * failure is logged and gives false. The root commands all pass through runAsRoot, which runs them
 * via SystemCommands and keeps that run's output and error in two shared fields. getStatusText and
 * getErrorText therefore show only the most recent root command. isRootAvailable reads statusText
 * right after its own run.
 */
package com.toolkit.lib.system.pkg;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Spanned;

import com.a.c.a.f.CommandResult;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.app.device.core.apps.SystemSettingsAppActions;
import com.app.usage.ShellCommands;
import com.toolkit.lib.system.shell.SystemCommands;

/**
 * The package actions, each telling whether it went through: the system's app actions, and the
 * root ones (enable, disable, kill, install) on the device's root shell, whose last output and
 * error getStatusText/getErrorText give.
 */
public final class PackageHelper extends SystemSettingsAppActions {
	private String statusText = null;
	private String errorText = null;

	public PackageHelper(Context context) {
		super(context);
	}

	/**
	 * Each call replaces both texts, so read them before issuing the next root command. Success
	 * means the shell started and wrote no error.
	 */
	private boolean runAsRoot(String command) {
		final CommandResult result = new CommandResult();
		final boolean done = SystemCommands.execute(command, result, true);
		statusText = result.output;
		errorText = result.error;
		return done;
	}

	public final boolean freeStorage(long size, IPackageDataObserver.Stub observer) {
		return removeWithSize(size, observer);
	}

	public final boolean openApp(String packageName) {
		return launchPackage(packageName, null);
	}

	/**
	 * An exception from launchApp is logged and turned into false; the wrappers below follow the
	 * same pattern.
	 */
	public final boolean launchPackage(String packageName, Bundle extras) {
		try {
			launchApp(packageName, extras);
			return true;
		} catch (Exception e) {
			Logger.error(this, ExceptionFormatter.format(e));
			return false;
		}
	}

	public final boolean uninstallPackage(String packageName) {
		try {
			uninstallApp(packageName);
			return true;
		} catch (Exception e) {
			Logger.error(this, ExceptionFormatter.format(e));
			return false;
		}
	}

	public final boolean share(String title, String subject, Spanned body) {
		try {
			shareHtml(title, subject, body);
			return true;
		} catch (Exception e) {
			Logger.error(this, ExceptionFormatter.format(e));
			return false;
		}
	}

	public final boolean openAppDetails(String packageName) {
		try {
			openAppSettings(packageName);
			return true;
		} catch (Exception e) {
			Logger.error(this, ExceptionFormatter.format(e));
			return false;
		}
	}

	/**
	 * Name, version and file of the installed package; empty when it isn't installed.
	 */
	public final StringBuilder getDetails(String packageName) {
		final StringBuilder details = new StringBuilder();
		try {
			final PackageInfo info = getContext().getPackageManager().getPackageInfo(packageName, 0);
			// The label comes first, then the package name and version, then the APK path,
			// separated by <br/> breaks for display as HTML. Any failure is logged and leaves the
			// builder as it was.
			details.append(info.applicationInfo.loadLabel(getContext().getPackageManager())).append("<br/>")
					.append(packageName).append(' ').append(info.versionName).append("<br/>")
					.append(info.applicationInfo.sourceDir);
		} catch (Exception e) {
			Logger.error(this, ExceptionFormatter.format(e));
		}
		return details;
	}

	public final boolean installPackage(String apkPath) {
		// The path goes inside single quotes, and each embedded quote becomes '\'' (close, escaped
		// quote, reopen). For example, a'b.apk reaches pm as the single argument a'b.apk. The -r
		// flag replaces an existing install.
		return runAsRoot("pm install -r '" + apkPath.replace("'", "'\\''") + "'");
	}

	public final boolean killPackage(String packageName) {
		return runAsRoot("am force-stop " + packageName);
	}

	public final boolean enablePackage(String packageName) {
		return runAsRoot("pm enable " + packageName);
	}

	public final boolean disablePackage(String packageName) {
		return runAsRoot("pm disable " + packageName);
	}

	public final boolean clearPackageData(String packageName) {
		return purgePackageData(packageName);
	}

	public final boolean isRootAvailable() {
		// Root is confirmed only when the command succeeds and its output shows uid=0, the root
		// user id. A shell that runs without root prints another uid and gives false.
		return runAsRoot("id") && statusText != null && statusText.contains("uid=0");
	}

	/**
	 * Root and the app's helper binary in place.
	 */
	public final boolean checkAccess(Context context) {
		return ShellCommands.checkBinary(context);
	}

	public final String getStatusText() {
		return statusText;
	}

	public final String getErrorText() {
		return errorText;
	}

	public final boolean isReady() {
		return getContext() != null;
	}

	public final void dispose() {
		release();
	}
}
