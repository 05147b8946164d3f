/*
 * Sets which items appear, and with what titles, in the per-app context menu, the bulk-action
 * dialog, the sort list and the home list, all through the AppActionController it is given. Each
 * rule combines the selected AppPolicy, or a count from appDataStore, with device and licence
 * checks on owner.owner. Bulk-action counts come from shared filters that are cleared and then
 * counted, so titles carry current numbers. Several interface methods do nothing here, and
 * ExpertModeCallback overrides them for its mode.
 */
package com.ixveto.android.appmanager;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.toolkit.android.pm.install.ExecMode;
import com.a.d.a.StringUtils;
import com.app.device.core.apps.StoreType;
import com.app.ops.AppOpsLoader;
import com.ixveto.android.config.AppConfig;
import com.ixveto.android.strings.AppPolicy;

import java.util.List;

class AppListCallback implements AppListActions {

	@Override
	public void showAppDetail(AppPolicy app) {
		// XOR with true negates the equality, so active is true only when the selected app is not
		// this app itself. Switching to or launching it also needs the package enabled and
		// launchable.
		boolean active = StringUtils.equals(owner.owner.getPackageName(), app.getPackageName()) ^ true;
		boolean foreground = active && !app.isPackageDisabled() && owner.owner.appController.canLaunch(app.getPackageName());
		owner.actionItems.setItemVisible(ContextAction.SWITCH_TO.ordinal(), foreground);
		
		// The same item changes its title: a running app gets the switch-to title and a stopped
		// one the launch title. Only a running app shows the kill item.
		active = app.isRunningAny() ;
		owner.actionItems.setItemTitle(ContextAction.SWITCH_TO.ordinal(), active ? owner.owner.getString(R.string.switch_to_app_title) : owner.owner.getString(R.string.launch_app_title));
		owner.actionItems.setItemVisible(ContextAction.KILL_PRCOCESS.ordinal(), active);
		owner.actionItems.setItemVisible(ContextAction.CONFIG_KILLAPP.ordinal(), true);
		// Blocking this app itself is never offered.
		active = !StringUtils.equals(owner.owner.getPackageName(), app.getPackageName()) ;
		owner.actionItems.setItemVisible(ContextAction.BLOCK_APP.ordinal(), active);
		
		active = app.isPackageDisabled();
		if(active){
			owner.actionItems.setItemTitle(ContextAction.BLOCK_APP.ordinal(), owner.owner.getString(R.string.unblock_app_title));
		}else {
			owner.actionItems.setItemTitle(ContextAction.BLOCK_APP.ordinal(), owner.owner.getString(R.string.block_app_title));
		}
		// Force-unblock shows only for a disabled package on SDK 14 or later; a disabled app on
		// SDK 10, for example, keeps it hidden.
		active = com.toolkit.android.core.app.DeviceInfo.getSdkVersion() < 14 ? false : active;
		owner.actionItems.setItemVisible(ContextAction.FORCE_UNBLOCK_APP.ordinal(), active);
		owner.actionItems.setItemVisible(ContextAction.AUTORUN_CONTROL.ordinal(), app.canControlAutorun());
		
		active = AppOpsLoader.isOpsClassAvailable();
		owner.actionItems.setItemVisible(ContextAction.CONFIG_APPOPS.ordinal(), active);
		owner.actionItems.setItemVisible(ContextAction.CONFIG_FIREWALL.ordinal(), app.hasInternetPermission());
		// Backup needs full access. System apps qualify only when isShowSystemApps is true.
		if(AppPolicyManager.hasFullAccess()) {
			boolean result = true;
			// With system apps hidden, a system package gets false here and a user package gets
			// true.
			if(!owner.owner.isShowSystemApps())
				result = !app.isSystemPackage();
			owner.actionItems.setItemVisible(ContextAction.BACKUP.ordinal(), result);
		} else {
			owner.actionItems.setItemVisible(ContextAction.BACKUP.ordinal(), false);
		}

		// The non-short-circuit & evaluates both calls. The item shows only when appController
		// reports premium and the entry is a backup.
		boolean deletable = owner.owner.appController.isPremium() & app.isBackup();
		owner.actionItems.setItemVisible(ContextAction.DELETE_BACKUP.ordinal(), deletable);

		// Both move items need the controller to allow moves; without that, neither shows,
		// whatever the app.
		if(owner.owner.appController.canMoveApps()){
			owner.actionItems.setItemVisible(ContextAction.MOVE_TO_SD.ordinal(), app.canMoveToSdCard());
			owner.actionItems.setItemVisible(ContextAction.MOVE_TO_PHONE.ordinal(), app.isUserAppOnSdCard());
		} else {
			owner.actionItems.setItemVisible(ContextAction.MOVE_TO_SD.ordinal(), false);
			owner.actionItems.setItemVisible(ContextAction.MOVE_TO_PHONE.ordinal(), false);
		}
		// Data and cache cleaning are always hidden in this menu.
		owner.actionItems.setItemVisible(ContextAction.CLEAN_DATA.ordinal(), false);
		owner.actionItems.setItemVisible(ContextAction.CLEAN_CACHE.ordinal(), false);
		owner.actionItems.setItemVisible(ContextAction.UNINSTALL.ordinal(), app.isRemovable());
		// Builds for the Amazon store never show the market link.
		if(AppConfig.vendor == StoreType.Amazon) {
			owner.actionItems.setItemVisible(ContextAction.VIEW_ON_MARKET.ordinal(), false);
		} else {
			owner.actionItems.setItemVisible(ContextAction.VIEW_ON_MARKET.ordinal(), app.canViewOnMarket());
		}
	}
	@Override
	public void hideAppDetail(AppPolicy app) {
	}
	@Override
	public boolean prepareMenu(Menu menu) {
		return false;
	}
	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
	@Override
	public void refreshList() {
	}
	/**
	 * Hides seven operations in backupOptions by AppOperation ordinal; the app argument is not
	 * read.
	 */
	public void clearDataFlags(AppPolicy app) {
		owner.backupOptions.setItemVisible(AppOperation.KILL_PRCOCESS.ordinal(), false);
		owner.backupOptions.setItemVisible(AppOperation.CONFIG_KILLAPP.ordinal(), false);
		owner.backupOptions.setItemVisible(AppOperation.MOVE_TO_SD.ordinal(), false);
		owner.backupOptions.setItemVisible(AppOperation.MOVE_TO_PHONE.ordinal(), false);
		owner.backupOptions.setItemVisible(AppOperation.UNINSTALL.ordinal(), false);
		owner.backupOptions.setItemVisible(AppOperation.BACKUP.ordinal(), false);
		owner.backupOptions.setItemVisible(AppOperation.DELETE_BACKUP.ordinal(), false);
	}
	@Override
	public final void release() {
	}
	@Override
	public void finalize() {
		
	}
	
	@Override
	public void showSortDialog() {
		// Disables only the option equal to the current sortOrder, so the active sort cannot be
		// picked again; every other option stays enabled.
		owner.sortItems.setItemEnabled(SortOption.SortByNameAsc.ordinal(), owner.sortOrder != SortOption.SortByNameAsc);
		owner.sortItems.setItemEnabled(SortOption.SortByNameDsc.ordinal(), owner.sortOrder != SortOption.SortByNameDsc);
		owner.sortItems.setItemEnabled(SortOption.SortByFileSizeAsc.ordinal(), owner.sortOrder != SortOption.SortByFileSizeAsc);
		owner.sortItems.setItemEnabled(SortOption.SortByFileSizeDsc.ordinal(), owner.sortOrder != SortOption.SortByFileSizeDsc);
		owner.sortItems.setItemEnabled(SortOption.SortByRAMSizeAsc.ordinal(), owner.sortOrder != SortOption.SortByRAMSizeAsc);
		owner.sortItems.setItemEnabled(SortOption.SortByRAMSizeDsc.ordinal(), owner.sortOrder != SortOption.SortByRAMSizeDsc);
		owner.sortItems.setItemEnabled(SortOption.SortByCPURateAsc.ordinal(), owner.sortOrder != SortOption.SortByCPURateAsc);
		owner.sortItems.setItemEnabled(SortOption.SortByCPURateDsc.ordinal(), owner.sortOrder != SortOption.SortByCPURateDsc);
		owner.sortItems.setItemEnabled(SortOption.SortByTrafficAsc.ordinal(), owner.sortOrder != SortOption.SortByTrafficAsc);
		owner.sortItems.setItemEnabled(SortOption.SortByTrafficDsc.ordinal(), owner.sortOrder != SortOption.SortByTrafficDsc);
		owner.sortItems.setItemEnabled(SortOption.SortByPackageNameAsc.ordinal(), owner.sortOrder != SortOption.SortByPackageNameAsc);
		owner.sortItems.setItemEnabled(SortOption.SortByPackageNameDsc.ordinal(), owner.sortOrder != SortOption.SortByPackageNameDsc);
		owner.sortItems.setItemEnabled(SortOption.SortBySystemLevelAsc.ordinal(), owner.sortOrder != SortOption.SortBySystemLevelAsc);
		owner.sortItems.setItemEnabled(SortOption.SortBySystemLevelDsc.ordinal(), owner.sortOrder != SortOption.SortBySystemLevelDsc);
		owner.sortItems.setItemEnabled(SortOption.SortByLastUpdateTimeAsc.ordinal(), owner.sortOrder != SortOption.SortByLastUpdateTimeAsc);
		owner.sortItems.setItemEnabled(SortOption.SortByLastUpdateTimeDsc.ordinal(), owner.sortOrder != SortOption.SortByLastUpdateTimeDsc);
		owner.sortItems.setItemEnabled(SortOption.SortByRiskAsc.ordinal(), owner.sortOrder != SortOption.SortByRiskAsc);
		owner.sortItems.setItemEnabled(SortOption.SortByRiskDsc.ordinal(), owner.sortOrder != SortOption.SortByRiskDsc);
	}
	@Override
	public void showFilterDialog() {
		
	}
	@Override
	public final void showMoveDialog() {
		// Donation is offered only when it is allowed and the full version is absent.
		boolean result = owner.owner.isDonationAllowed() && !owner.owner.isFullVersion();
		owner.sizeItems.setItemVisible(HomeAction.donation.ordinal(), result);
		owner.sizeItems.setItemVisible(HomeAction.setInstallLocation.ordinal(), owner.owner.appController.canMoveApps());
		owner.sizeItems.setItemVisible(HomeAction.installWebApp.ordinal(), owner.owner.canInstallWebApp());
		// This entry is always hidden.
		owner.sizeItems.setItemVisible(HomeAction.geminiApps.ordinal(), false);
		// The app-ops launcher entry needs SDK 18 or later.
		result = com.toolkit.android.core.app.DeviceInfo.getSdkVersion() >= 18;
		owner.sizeItems.setItemVisible(HomeAction.appOpsLauncer.ordinal(), result);		
	}
	@Override
	public final void showUninstallDialog() {
		owner.dialogItems.setItemVisible(AppAction.CLEAN_DATA.ordinal(), false);
		
		// Each count below first clears any item list left on its filter with setItems(null), then
		// calls countMatching.
		owner.owner.activeItemFilter.setItems((List<AppPolicy>) null);
		int count = owner.owner.appDataStore.countMatching(owner.owner.activeItemFilter);
		owner.dialogItems.setItemVisible(AppAction.KILL_PRCOCESS.ordinal(), count > 0);
		// The count fills the title's format argument; for example, 3 matches yields
		// kill_apps_title formatted with 3.
		owner.dialogItems.setItemTitle(AppAction.KILL_PRCOCESS.ordinal(), String.format(owner.owner.getString(R.string.kill_apps_title), count));
		
		// Moving needs both device support and controller permission. The one storageFilter is
		// reused, first with preferExternal and then with internalOnly, and is cleared before each
		// count.
		boolean movable = DeviceStats.isMoveSupported();
		boolean result;
		if(owner.owner.appController.canMoveApps()) {
			
			owner.owner.storageFilter.setItems((List<AppPolicy>) null);
			owner.owner.storageFilter.setMode(ExecMode.preferExternal);
			count = owner.owner.appDataStore.countMatching(owner.owner.storageFilter);
			// If 0 apps can go to external storage, MOVE_TO_SD stays hidden even when moving is
			// supported.
			result = movable && count > 0;
			owner.dialogItems.setItemVisible(AppAction.MOVE_TO_SD.ordinal(), result);
			owner.dialogItems.setItemTitle(AppAction.MOVE_TO_SD.ordinal(), String.format(owner.owner.getString(R.string.ms_move_apps_title), count));
			
			owner.owner.storageFilter.setItems((List<AppPolicy>) null);
			owner.owner.storageFilter.setMode(ExecMode.internalOnly);
			count = owner.owner.appDataStore.countMatching(owner.owner.storageFilter);		
			result = movable && count > 0;
			owner.dialogItems.setItemVisible(AppAction.MOVE_TO_PHONE.ordinal(), result);
			owner.dialogItems.setItemTitle(AppAction.MOVE_TO_PHONE.ordinal(), String.format(owner.owner.getString(R.string.mp_move_apps_title), count));
		}else {
			owner.dialogItems.setItemVisible(AppAction.MOVE_TO_SD.ordinal(), false);
			owner.dialogItems.setItemVisible(AppAction.MOVE_TO_PHONE.ordinal(), false);
		}

		owner.owner.markedFilter.setItems((List<AppPolicy>) null);
		count = owner.owner.appDataStore.countMatching(owner.owner.markedFilter);
		owner.dialogItems.setItemVisible(AppAction.UNINSTALL.ordinal(), count > 0);
		owner.dialogItems.setItemTitle(AppAction.UNINSTALL.ordinal(), String.format(owner.owner.getString(R.string.uninstall_apps_title), count));
		
		owner.owner.appFilter.setItems((List<AppPolicy>) null);
		count = owner.owner.appDataStore.countMatching(owner.owner.appFilter);		
		owner.dialogItems.setItemVisible(AppAction.CONFIG_FIREWALL.ordinal(), count > 0);
		owner.dialogItems.setItemTitle(AppAction.CONFIG_FIREWALL.ordinal(), String.format(owner.owner.getString(R.string.firewall_config_title), count));
		
		owner.owner.itemFilter.setItems((List<AppPolicy>) null);
		// Whether system apps are included must be set before counting, so the backup count
		// follows isShowSystemApps.
		owner.owner.itemFilter.setIncludeAll(owner.owner.isShowSystemApps());
		count = owner.owner.appDataStore.countMatching(owner.owner.itemFilter);
		// The backup title is not updated. The item shows only with full access and at least one
		// match.
		result = AppPolicyManager.hasFullAccess() && count > 0;
		owner.dialogItems.setItemVisible(AppAction.BACKUP.ordinal(), result);

		owner.owner.auxiliaryFilter.setItems((List<AppPolicy>) null);
		count = owner.owner.appDataStore.countMatching(owner.owner.auxiliaryFilter);
		// Deleting backups also needs the premium flag from appController, besides at least one
		// match.
		owner.dialogItems.setItemVisible(AppAction.DELETE_BACKUP.ordinal(), owner.owner.appController.isPremium() && count > 0);
		owner.dialogItems.setItemTitle(AppAction.DELETE_BACKUP.ordinal(), String.format(owner.owner.getString(R.string.delete_backups_title), count));
	}
	@Override
	public void closeView() {
		// Clears the title text when the view closes.
		owner.owner.titleText.setText("");
	}
	@Override
	public void setLoading(boolean isLoading) {
		// Records whether the toolbar was already visible, so the 500 ms slide-in runs only when
		// it goes from hidden to shown, not on repeated loading calls. The button bar is hidden in
		// both cases.
		boolean result = owner.owner.toolbarLayout.getVisibility() == View.VISIBLE;
		owner.owner.toolbarLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		owner.owner.buttonBarLayout.setVisibility(View.GONE);
		if(isLoading && !result) {
			owner.owner.slideInAnimation.setDuration(500L);
			owner.owner.toolbarLayout.startAnimation(owner.owner.slideInAnimation);
		}
	}
	
	AppListCallback(AppActionController owner) {
		this.owner = owner;
	}

	/**
	 * The byte argument is ignored; this delegates to the main constructor.
	 */
	AppListCallback(AppActionController owner, byte unused) {
		this(owner);
	}

	/**
	 * The controller whose item lists and activity every method reads and changes.
	 */
	final AppActionController owner;
	
}
