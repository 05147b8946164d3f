/*
 * Clears APK and settings backups, copies three policy preferences into the data model's policy
 * helper, then calls applyRuleByName on gmappmgr.xml under the settings path. The outcome goes to
 * the UI as message 33 with 1 or 0 from finally, so an exception is logged and still yields 0.
 */
package com.ixveto.android.appmanager;

import com.ixveto.android.strings.AppInfo;
import com.commonlib.core.base.thread.TaskController;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.async.ControlledThread;

final class ExportXmlTask extends ControlledThread {
	private AppInfo currentInfo = null;
	final AppManagerActivity owner;

	public ExportXmlTask(AppManagerActivity owner, TaskController controller) {
		super(controller);
		this.owner = owner;
	}

	@Override
	public final void run() {
		boolean backupResult = false;
		try {
			BackupPaths.clearApkBackups();
			BackupPaths.clearSettingsBackup();
			// These assignments come before applyRuleByName so the helper already holds the
			// current preference values when that call runs.
			owner.appDataModel.getPolicyHelper().setForceKillEnabled(
					AppPolicyManager.isNotifyEnabled(owner));
			owner.appDataModel.getPolicyHelper().setFirewallEnabled(
					AppPolicyManager.isPhoneFlagSet(owner));
			owner.appDataModel.getPolicyHelper().blacklistEnabled =
					AppPolicyManager.isKillAppEnabled(owner);
			backupResult = owner.appDataModel.applyRuleByName((new StringBuilder(String
					.valueOf(BackupPaths.getSettingsPath()))).append(
					"/gmappmgr.xml").toString(), getController());
		} catch (Exception e) {
			Logger.error(this, ExceptionFormatter.toText(e));
		} finally {
			// backupResult stays false unless applyRuleByName returned true without throwing.
			owner.uiHandler.sendWithArg(33, backupResult ? 1 : 0);
		}
	}
}
