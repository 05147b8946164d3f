/*
 * Background thread that either toggles an app between enabled and disabled or, in silent mode,
 * patches its manifest. The constructor fixes the mode, and run() takes only one of the two paths.
 * On the toggle path the outcome always reaches the UI handler as message 23 with 1 or 0, and a
 * running and service info refresh follows. On the silent path a successful patch ends the shell
 * session.
 */
package com.ixveto.android.appmanager;

import com.ixveto.android.strings.AppInfo;
import com.ixveto.android.strings.ManifestPatcher;
import com.ixveto.android.strings.RefreshType;
import com.toolkit.util.device.shell.ShellSession;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.async.ControlledThread;

final class ApkInstallTask extends ControlledThread {
	private AppInfo appInfo = null;
	private boolean silent = false;
	final AppManagerActivity owner;

	public ApkInstallTask(AppManagerActivity owner, AppInfo appInfo,
			boolean isSilent) {
		this.owner = owner;
		this.appInfo = appInfo;
		this.silent = isSilent;
	}

	@Override
	public final void run() {
		boolean securedApp = false;
		// Non-silent mode flips the disabled state when the enable or disable went through; silent mode
		// only applies the manifest patch.
		if (!silent) {
			try {
				boolean disabled = appInfo.isPackageDisabled();
				securedApp = disabled ? owner.appController.enablePackage(appInfo.getPackageName())
						: owner.appController.disablePackage(appInfo.getPackageName());
				if (securedApp) {
					appInfo.setPackageDisabled(!disabled);
				}
			} catch (Exception e) {
				Logger.error(this, ExceptionFormatter.toText(e));
			} finally {
				// Sent from finally so the UI hears back even when the enable or disable call
				// throws; securedApp is still false then, so the argument is 0.
				owner.uiHandler.sendWithArg(23, securedApp ? 1 : 0);
			}
			// The refresh is requested after the result message and only on the toggle path.
			owner.appDataModel
					.requestRefresh(new RefreshType[] {
							RefreshType.refreshInstPkgRunningInfo,
							RefreshType.refreshInstPkgServiceInfo });
		} else if (ManifestPatcher.applyPatch(owner,
				new String[] { appInfo.getPackageName() })) {
			// Only a successful patch calls ShellSession.exit(0); a failed patch does nothing
			// more.
			ShellSession.exit(0);
		}
	}
}
