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
		// The move runs only if checkBinary passes; either failure sends 36, success sends 35.
		boolean checked = ShellCommands.checkBinary(owner);
		if (checked) {
			checked = owner.appDataModel.moveAppsToSd(owner,
					AppPolicyManager.getFilterMode(owner),
					AppPolicyManager.getGroupMode(owner),
					AppPolicyManager.getInstallLocation(owner),
					AppPolicyManager.getMoveMode(owner));
		}
		if (checked) {
			owner.uiHandler.sendEmpty(35);
		} else {
			owner.uiHandler.sendEmpty(36);
		}
		finish();
	}
}
