/*
 * Worker thread that reloads policy state. It calls BackupPaths.clearApkBackups and
 * clearSettingsBackup, applies the rules from gmappmgr.xml under the settings path, refreshes the
 * data model and copies three policy-helper flags into AppPolicyManager. The outcome reaches the
 * host as message 31 carrying 1 or 0.
 */
package com.ixveto.android.appmanager;

import com.app.usage.ShellCommands;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.async.ControlledThread;
import com.commonlib.core.base.thread.TaskController;
import com.ixveto.android.strings.AppInfo;

final class LoadConfigTask extends ControlledThread
{
	private AppInfo pendingApp = null;
	final AppManagerActivity host;

	public LoadConfigTask(AppManagerActivity host, TaskController controller) {
		super(controller);
		this.host = host;
	}

	@Override
	public void run() {
		// Starts false, so an exception before applyRuleToPackage returns reports 0.
		boolean finished = false;

		try {
			BackupPaths.clearApkBackups();
			BackupPaths.clearSettingsBackup();

			String filePath = BackupPaths.getSettingsPath() + "/gmappmgr.xml";
			finished = host.appDataModel.applyRuleToPackage(filePath, getController());

			host.appDataModel.refreshAll(getController());

			AppPolicyManager.setNotifyEnabled(host, host.appDataModel.getPolicyHelper().isForceKillEnabled());
			AppPolicyManager.setPreferenceFlag(host, host.appDataModel.getPolicyHelper().isFirewallEnabled());
			AppPolicyManager.setConfigFlag(host, host.appDataModel.getPolicyHelper().blacklistEnabled);

			// With the firewall binary at hand the rules are saved again, and the outcome is that of
			// saveSettings; without it, that of loadConfig.
			if (finished && ShellCommands.checkBinary(host)) {
				finished = host.appDataModel.saveSettings(host,
						AppPolicyManager.isPhoneFlagSet(host),
						AppPolicyManager.isKillAppEnabled(host),
						AppPolicyManager.isMobileBlocked(host),
						AppPolicyManager.isWifiBlocked(host)
				);
			}
		}
		catch (Exception e) {
			// The error is only logged and finished keeps its last value, so a failure after a
			// true result from applyRuleToPackage still reports 1.
			Logger.error(this, ExceptionFormatter.format(e));
		}
		finally {
			// Sent from finally, so the host gets message 31 whether or not an exception occurred.
			host.uiHandler.send(31, finished ? 1 : 0);
		}
	}

}
