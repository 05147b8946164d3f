package com.app.common.system.env;

import android.app.Application;
import android.content.pm.IPackageStatsObserver;

import com.a.c.a.f.CommandResult;
import com.a.d.a.shell.ShellExecutor;

/**
 * What the device offers the model: whether root runs, and the package size query.
 */
public final class SystemEnvironment {
	private Application application = null;
	private Boolean rooted = null;

	public SystemEnvironment(Application application) {
		this.application = application;
	}

	/**
	 * True when a root shell starts; asked once.
	 */
	public final synchronized boolean isSupported() {
		if (rooted == null) {
			CommandResult result = new CommandResult();
			ShellExecutor.run("su -c id", result);
			rooted = Boolean.valueOf(result.started && result.output != null && result.output.contains("uid=0"));
		}
		return rooted.booleanValue();
	}

	/**
	 * Operations run silently through root when root is there.
	 */
	public final boolean isModeEnabled() {
		return isSupported();
	}

	/**
	 * Asks the package manager for the package's sizes; the observer is told when they come.
	 */
	public final void load(String packageName, IPackageStatsObserver.Stub observer) {
		application.getPackageManager().getPackageSizeInfo(packageName, observer);
	}

	public final void release() {
		application = null;
	}
}
