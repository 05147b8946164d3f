/*
 * Sends a tap in the bulk-action list to the matching operation on the activity reached through
 * owner.owner: kill, move, uninstall, firewall, backup, backup removal or sharing. The firewall
 * branch requires the full version and a shell binary. On first use it shows a confirmation
 * dialog, and that dialog's listener records acceptance.
 */
package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

import com.toolkit.ui.core.widget.DialogUtils;
import com.toolkit.android.pm.install.ExecMode;
import com.app.usage.ShellCommands;

final class ActionItemClickListener implements AdapterView.OnItemClickListener {

	ActionItemClickListener(AppActionController owner) {
		this.owner = owner;
	}

	ActionItemClickListener(AppActionController owner, byte unused) {
		this(owner);
	}
	
	@Override
	public final void onItemClick(AdapterView view, View v, int pos, long id) {
		// The tapped position is used directly as an AppAction ordinal, so the list order must
		// match the enum's declaration order. A position past the enum's end throws
		// ArrayIndexOutOfBoundsException.
		switch(AppAction.values()[pos]) {
		case KILL_PRCOCESS:
			owner.owner.startUserKill();
			owner.owner.showStatusMessage(12, owner.owner.getString(R.string.kill_dialog_success), null);
			break;
		case MOVE_TO_SD:
			owner.owner.confirmMoveAll(ExecMode.preferExternal);
			break;
		case MOVE_TO_PHONE:
			owner.owner.confirmMoveAll(ExecMode.internalOnly);
			break;
		case UNINSTALL:
			owner.owner.confirmBatchAction();
			break;
		case CONFIG_FIREWALL:
			if(!owner.owner.isFullVersion()) {
				owner.owner.appController.getPermissionStore().showPaidVersionPrompt();
			}else if(!ShellCommands.checkBinary(owner.owner)){
				owner.owner.appController.getPermissionStore().showMessage(R.string.error_shell_missing_tip);
			} else {
				// Ask for confirmation first unless the user already accepted the warning
				if(!AppPolicyManager.isPhoneFlagSet(owner.owner)) {
					DialogUtils.show(owner.owner, owner.owner.getString(R.string.firewall_confirm_usage_warning), new ConfirmDialogListener(this));
					// Leaves without opening the firewall dialog; ConfirmDialogListener opens it
					// once the warning is accepted.
					break;
				}
				owner.owner.showConfigFirewallDialog();
			}
			break;
		case BACKUP:
			owner.owner.confirmBackupAll();
			break;
		case DELETE_BACKUP:
			owner.owner.confirmRemoveAllBackups();
			break;
		case SHARE:
			owner.owner.copyMarkedNames();
			break;
		default:
			break;
		}
	}
	
	final AppActionController owner;

}
