/*
 * Variant of AppMenuHandler for the app list. On refresh it resets the shared selection rules to
 * one StorageType/SystemPackage rule, sets the adapter's display options from the screen's
 * settings and activates only Uninstall among the five quick buttons it touches. It also sets the
 * uninstall and backup options for one app and writes internal, external and backup storage sizes
 * into the title. Every method reaches the screen through host.owner.
 */
package com.ixveto.android.appmanager;

import com.common.system.pkg.storage.StorageSpace;
import com.a.d.a.StringUtils;
import com.ixveto.android.sysinfo.StorageInfo;
import com.ixveto.android.strings.AppPolicy;
import com.ixveto.android.strings.AppRuleSet;
import com.ixveto.android.strings.PackageKind;
import com.ixveto.android.strings.RuleKind;
import com.ixveto.android.ui.DisplayOption;

final class AppListPage extends AppMenuHandler {
    AppListPage(AppActionController owner){
	super(owner);
	// Stored here so every method below can reach host.owner.
	host = owner;
    }
    
    public final void refreshList(){
	super.refreshList();
	AppRuleSet ruleSet = host.owner.appDataStore.getSelectionState();
	// clearRules and a single onChanged sit between beginEdit and applyRules, so the filter is
	// rebuilt once with only the StorageType/SystemPackage rule.
	ruleSet.beginEdit();
	ruleSet.clearRules();
	ruleSet.onChanged(RuleKind.StorageType.ordinal(), PackageKind.SystemPackage.ordinal(), false);
	ruleSet.applyRules();

	// The option changes are made between pause and resume; keep any new ones inside that pair.
	host.owner.appListAdapter.pause();	
	host.owner.appListAdapter.clearSelection();
	// Icon size, CPU rate and traffic follow the screen's settings; ROM and RAM sizes are always
	// shown and package names always hidden.
	host.owner.appListAdapter.setSelected(DisplayOption.UseLargeSymbolIcon.ordinal(), host.owner.isLargeSymbolIcon());
	host.owner.appListAdapter.setSelected(DisplayOption.ShowROMSize.ordinal(), true);
	host.owner.appListAdapter.setSelected(DisplayOption.ShowRAMSize.ordinal(), true);
	host.owner.appListAdapter.setSelected(DisplayOption.ShowCPURate.ordinal(), host.owner.isShowCpuRate());
	host.owner.appListAdapter.setSelected(DisplayOption.ShowTraffic.ordinal(), host.owner.isShowTraffic());	    
	host.owner.appListAdapter.setSelected(DisplayOption.ShowPackageName.ordinal(), false);
	host.owner.appListAdapter.resume();

	host.owner.startListAnimation();

	host.owner.quickButtons[ProcessAction.KillProcess.ordinal()].setActive(false);
	host.owner.quickButtons[ProcessAction.Phone2SD.ordinal()].setActive(false);
	host.owner.quickButtons[ProcessAction.SD2Phone.ordinal()].setActive(false);
	host.owner.quickButtons[ProcessAction.Uninstall.ordinal()].setActive(true);
	host.owner.quickButtons[ProcessAction.Backup.ordinal()].setActive(false);
    }

    public final void showSortDialog(){
	super.showSortDialog();	
    }	
    public final void clearDataFlags(AppPolicy paramAppInfo){
	super.clearDataFlags(paramAppInfo);
	// UNINSTALL is set to true for every app, before the backup decision.
	host.backupOptions.setOption(AppOperation.UNINSTALL.ordinal(), true);

	// Backup needs full access. Even with it, a private package is excluded unless isShowSystemApps
	// returns true.
	boolean hasFullAccess = AppPolicyManager.hasFullAccess();
	if(hasFullAccess){
	    boolean backupFlag = true;
	    if(!host.owner.isShowSystemApps()){
		if(paramAppInfo.isPrivatePackage()){
		    backupFlag = false;
		}
	    }   
	    host.backupOptions.setOption(AppOperation.BACKUP.ordinal(), backupFlag);	 
	}else
	{
	    // Without full access the BACKUP item is disabled rather than its option being set.
	    host.backupOptions.setItemEnabled(AppOperation.BACKUP.ordinal(), false);	 
	}
    }
    public final void closeView(){
	// Each size stays 0 when its location is null, so a missing card or backup folder is formatted
	// from 0.
	long internalSize = 0;
	StorageSpace fileLocation = StorageInfo.getInternalStorage(host.owner);
	if(fileLocation != null){
	    internalSize = fileLocation.size;
	}    
	long externalSize = 0;        
	fileLocation = StorageInfo.getExternalStorage();
	if(fileLocation != null){
	    externalSize = fileLocation.size;
	}    
	long backupSize = 0;        
	fileLocation = BackupPaths.getBaseDirectory();
	if(fileLocation != null){
	    backupSize = fileLocation.size;
	}  

	// The title resource is a format filled with the internal, external and backup sizes, in that
	// order.
	host.owner.titleText.setText(String.format(host.owner.getString(2131100047),StringUtils.formatSize(internalSize,null),StringUtils.formatSize(externalSize, null),StringUtils.formatSize(backupSize, null)));
    }        

    final AppActionController host;
}
