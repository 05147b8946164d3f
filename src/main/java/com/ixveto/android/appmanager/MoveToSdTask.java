/*
 * Checks a shell binary, then saves four policy settings through the data model, and tells the UI
 * the outcome as message 35 or 36 before disposing the held list, which run() itself does not
 * read.
 */
package com.ixveto.android.appmanager;

import com.ixveto.android.strings.AppEntryList;
import com.ixveto.android.strings.AppListHolder;
import com.app.usage.ShellCommands;

final class MoveToSdTask extends AppListHolder {
	final AppManagerActivity owner;

	public MoveToSdTask(AppManagerActivity owner, AppEntryList list) {
		super(list);
		this.owner = owner;
	}

	@Override
	public final void run() {
		// The firewall rules are saved and applied only if checkBinary passes; either failure sends
		// 36, success sends 35.
		boolean checked = ShellCommands.checkBinary(owner);
		if (checked) {
			checked = owner.appDataModel.saveSettings(owner,
					AppPolicyManager.isPhoneFlagSet(owner),
					AppPolicyManager.isKillAppEnabled(owner),
					AppPolicyManager.isMobileBlocked(owner),
					AppPolicyManager.isWifiBlocked(owner));
		}
		if (checked) {
			owner.uiHandler.sendEmpty(35);
		} else {
			owner.uiHandler.sendEmpty(36);
		}
		// If checkBinary or saveSettings throws, neither the message nor dispose() is reached.
		dispose();
	}
}
