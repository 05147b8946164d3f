/*
 * Runs the per-app context action chosen from a list, against the package this listener was built
 * with. The row position is turned into a ContextAction by ordinal, so the rows must follow the
 * enum's order. Most branches call into the owner activity or its app controller, then post a
 * status message whose code and text name the action and the package. Some branches first check
 * conditions (auto-start, ops class, full version, shell binary, phone flag). If a check fails
 * they show a message or a prompt, and the prompt's listener continues the action.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.toolkit.ui.core.widget.DialogUtils;
import com.app.usage.ShellCommands;
import com.ixveto.android.strings.AppInfo;
import com.ixveto.android.strings.AppPolicy;
import com.ixveto.android.strings.RefreshType;
import com.app.ops.AppOpsLoader;
import com.ixveto.android.R;

final class ItemActionClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * The package every action applies to. While it is null, every tap is ignored.
	 */
	private AppPolicy item = null;
	
	final AppActionController host;
	
	public ItemActionClickListener(final AppActionController host, final AppPolicy item) {
		super();
		this.host = host;
		this.item = item;
	}

	@Override
	public final void onItemClick(final AdapterView av, final View v, final int position, final long id) {
		
		final AppPolicy tempItem = this.item;
		
		if (tempItem != null) {
			
			// A position outside ContextAction's range throws ArrayIndexOutOfBoundsException. Enum
			// values with no case fall to the default branch and do nothing.
			switch (ContextAction.values()[position]) {
			case UNINSTALL:
			{
				final AppPolicy pkg = tempItem;
				
				// Only a system package without updates gets the uninstall dialog. Every other
				// package goes to checkPackage with true.
				if (pkg.isSystemPackage() && !pkg.isUpdatedSystemPackage()) {
					host.owner.confirmUninstall(pkg);
				} else {
					host.owner.appDataModel.checkPackage(host.owner, pkg.getPackageName(), true);
				}
				host.owner.showStatusMessage(6, String.format(host.owner.getString(R.string.msg_item_uninstall), pkg.getLabel()), pkg.getPackageName());
				
				break;
			}
			case BACKUP:
			{
				final AppPolicy pkg = tempItem;
				
				host.owner.backupApp(pkg);
				host.owner.showStatusMessage(7, String.format(host.owner.getString(R.string.msg_item_backup), pkg.getLabel()), pkg.getPackageName());
				
				break;
			}
			case DELETE_BACKUP:
			{
				final AppPolicy pkg = tempItem;
				
				host.owner.confirmRemoveBackup(pkg);
				host.owner.showStatusMessage(24, String.format(host.owner.getString(R.string.msg_item_delete_backup), pkg.getLabel()), pkg.getPackageName());
				
				break;
			}
			case SHARE:
			{
				final AppPolicy pkg = tempItem;
				
				host.owner.appController.share(pkg);
				host.owner.showStatusMessage(9, String.format(host.owner.getString(R.string.msg_item_share), pkg.getLabel()), pkg.getPackageName());
				break;
			}
			case VIEW_DETAILS:
			{
				// Casts the item to AppInfo, so a policy of any other type throws
				// ClassCastException here. After the details open, running and service info are
				// requested to refresh.
				final AppInfo pkg = (AppInfo)tempItem;
				
				host.owner.appController.viewDetails(pkg);
				host.owner.appDataModel.requestRefresh(new RefreshType[] { RefreshType.refreshInstPkgRunningInfo, RefreshType.refreshInstPkgServiceInfo });
				host.owner.showStatusMessage(10, String.format(host.owner.getString(R.string.msg_item_view_details), pkg.getLabel()), pkg.getPackageName());
				
				break;
			}
			case VIEW_ON_MARKET:
			{
				final AppPolicy pkg = tempItem;
				
				// openUrl receives the package name. When it returns false, a long toast is shown.
				// The status message is posted either way.
				if (!host.owner.appController.openUrl(pkg.getPackageName())) {
					Toast.makeText(host.owner, host.owner.getString(R.string.msg_item_needapple), Toast.LENGTH_LONG).show();
        		}
				host.owner.showStatusMessage(11, String.format(host.owner.getString(R.string.msg_item_view_on_market), pkg.getLabel()), pkg.getPackageName());
				break;
			}
			case CLEAN_CACHE:
			{
				final AppPolicy pkg = tempItem;
				
				// CLEAN_CACHE and CLEAN_DATA report through the messenger only when the call
				// returns true, and they post no status message.
				final boolean result = host.owner.appController.cleanCache(pkg.getPackageName());
				if (result) {
					host.owner.appController.getMessenger().showMessage(String.format(host.owner.getString(R.string.msg_item_clean_cache, ""))); 
				}
				break;
			}
			case CLEAN_DATA:
			{
				final AppPolicy pkg = tempItem;
				
				final boolean result = host.owner.appController.cleanData(pkg.getPackageName());
				
				if (result) {
					host.owner.appController.getMessenger().showMessage(String.format(host.owner.getString(R.string.msg_item_clean_data, "")));
				}
				break;
			}
			case AUTORUN_CONTROL:
			{
				final AppPolicy pkg = tempItem;
				
				host.owner.openDetails(pkg);
				// Opens details and requests the same running and service refresh as VIEW_DETAILS,
				// but posts no status message.
				host.owner.appDataModel.requestRefresh(new RefreshType[] { RefreshType.refreshInstPkgRunningInfo, RefreshType.refreshInstPkgServiceInfo });
				break;
			}
			case BLOCK_APP:
			{				
                final AppPolicy pkg = tempItem;
				
				int messageId = R.string.msg_item_block_app;
				
				// The text follows the package's current state: unblock for a disabled package,
				// block otherwise. The status is posted before confirmDisableApp runs.
				if (pkg.isPackageDisabled()) {
					messageId = R.string.msg_item_unblock_app;
				}
				host.owner.showStatusMessage(8, String.format(host.owner.getString(messageId), pkg.getLabel()), pkg.getPackageName());
				host.owner.confirmDisableApp(pkg);
				
				break;
			}
			case FORCE_UNBLOCK_APP:
			{				
                final AppPolicy pkg = tempItem;
				
				int messageId = R.string.msg_item_block_app;
				
				// Picks its message the same way as BLOCK_APP, but ends in reinstallApp instead of
				// the disable confirmation.
				if (pkg.isPackageDisabled()) {
					messageId = R.string.msg_item_unblock_app;
				}
				host.owner.showStatusMessage(8, String.format(host.owner.getString(messageId), pkg.getLabel()), pkg.getPackageName());
				
				host.owner.reinstallApp(pkg);
				
				break;
			}
			case KILL_PRCOCESS:
			{
				final AppPolicy pkg = tempItem;
				
				host.owner.killApp(pkg);
				host.owner.showStatusMessage(2, String.format(host.owner.getString(R.string.msg_item_kill_process), pkg.getLabel()), pkg.getPackageName());
				
				break;
			}
			case SWITCH_TO:
			{
				final AppPolicy pkg = tempItem;
				
				host.owner.appController.switchApp(pkg.getPackageName());
				host.owner.appDataModel.requestRefresh(new RefreshType[] { RefreshType.refreshInstPkgRunningInfo, RefreshType.refreshInstPkgServiceInfo });
				host.owner.showStatusMessage(1, String.format(host.owner.getString(R.string.msg_item_switch_to), pkg.getLabel()), pkg.getPackageName());
				
				break;
			}	
			case CONFIG_APPOPS:
			{			
				final AppPolicy pkg = tempItem;
				
					// When auto-start is off, a prompt is shown whose listener enables it and
					// reloads the list. When it is on but the ops class is unavailable, only a
					// message appears.
					if (AppPolicyManager.isAutoStartEnabled(host.owner)) {
						if (AppOpsLoader.isOpsClassAvailable()) {
							host.owner.showBackupItemDialog(pkg);
						} else {
							host.owner.appController.getMessenger().showMessageById(R.string.msg_menu_dailog_size);
						}
					} else {
						
						final DialogInterface.OnClickListener listener = new RefreshDialogListener(this);
						
						DialogUtils.show(host.owner, host.owner.getString(R.string.msg_start_prompt), listener);
					}
				
				break;
			}
			case CONFIG_FIREWALL:
			{
				// Each failed check breaks out early with a message and posts no status: a
				// non-full version shows the messenger, and a failed binary check shows a message.
				// Once both pass, the phone flag decides the path. If unset, a prompt appears
				// whose listener sets the flag and then opens the firewall dialog; if set, the
				// dialog opens directly. The status is posted in both cases.
				if (!host.owner.isFullVersion()) {
			        
					host.owner.appController.getMessenger().show();
			        
			        break;	
					
				}
				if (!ShellCommands.checkBinary(host.owner)) {
					host.owner.appController.getMessenger().showMessageById(R.string.msg_menu_dailog_done);
					break;
				}	
				
				final AppPolicy pkg = tempItem;
								
				if (!AppPolicyManager.isPhoneFlagSet(host.owner)) {
					
					final DialogInterface.OnClickListener listener = new ItemConfirmListener(this, pkg);

					DialogUtils.show(host.owner, host.owner.getString(R.string.msg_phone_prompt), listener);

				} else {
					host.owner.showConfiguringFirewallDialog(pkg);
				}
				
				host.owner.showStatusMessage(45, String.format(host.owner.getString(R.string.msg_item_conf_firewall), pkg.getLabel()), pkg.getPackageName());
			    
				break;
			}	
			case CONFIG_KILLAPP:
			{
				final AppPolicy pkg = tempItem;
				
				host.owner.showItemSignDialog(pkg);
				host.owner.showStatusMessage(3, String.format(host.owner.getString(R.string.msg_item_conf_killapp), pkg.getLabel()), pkg.getPackageName());
				
				break;
			}
			case MOVE_TO_SD:
			{
				final AppPolicy pkg = tempItem;
				
				host.owner.moveToExternal(pkg);
				host.owner.showStatusMessage(4, String.format(host.owner.getString(R.string.msg_item_move_to_sd), pkg.getLabel()), pkg.getPackageName());
				
				break;
			}
			case MOVE_TO_PHONE:
			{
				final AppPolicy pkg = tempItem;
				
				host.owner.moveToInternal(pkg);
				host.owner.showStatusMessage(5, String.format(host.owner.getString(R.string.msg_item_move_to_phone), pkg.getLabel()), pkg.getPackageName());
				
				break;
			}
			default:
				break;
			}
		}
	}

}
