/*
 * Sets up the app list for the move-to-phone view. Refreshing narrows the shared selection state
 * and reconfigures the adapter's columns and quick buttons. Checked items gate the MOVE_TO_PHONE
 * operation, RAM-descending sort is disabled, and storage totals go into the title. Each override
 * except closeView runs the AppMenuHandler version first, and the class mirrors
 * SdCardStorageOptions apart from the install locations, the active button, the operation and the
 * stats source.
 */
package com.ixveto.android.appmanager;

import com.ixveto.android.ui.DisplayOption;
import com.ixveto.android.strings.AppPolicy;
import com.ixveto.android.strings.AppRuleSet;
import com.ixveto.android.strings.InstallLocation;
import com.ixveto.android.strings.PackageKind;
import com.ixveto.android.strings.PackageSubType;
import com.ixveto.android.strings.RuleKind;
import com.ixveto.android.sysinfo.StorageInfo;
import com.toolkit.core.data.model.StorageStats;
import com.a.d.a.StringUtils;

final class PhoneStorageOptions extends AppMenuHandler
{
    /**
     * The same controller passed to super, used here for its owner, backupOptions and sortItems.
     */
    final AppActionController owner4;

	PhoneStorageOptions(AppActionController actioncontroller)
    {
        super(actioncontroller);
        owner4 = actioncontroller;
    }

    PhoneStorageOptions(AppActionController actioncontroller, byte marker)
    {
        this(actioncontroller);
    }

	@Override
	public final void refreshList()
    {
        super.refreshList();
        AppRuleSet apprulese = owner4.owner.appDataStore.getSelectionState();
        apprulese.beginEdit();
        apprulese.clearRules();
        // Same rules as the SDCard entry of the main filter menu: system and system-update
        // packages are set false, then PhoneCanMoveToSD and PhoneOnly are marked as user subtypes.
        apprulese.onChanged(RuleKind.StorageType.ordinal(), PackageKind.SystemPackage.ordinal(), false);
        apprulese.onChanged(RuleKind.StorageType.ordinal(), PackageKind.SystemUpdatePackage.ordinal(), false);
        apprulese.updateSubType(PackageSubType.UserPackageSubType, InstallLocation.PhoneCanMoveToSD.ordinal());
        apprulese.updateSubType(PackageSubType.UserPackageSubType, InstallLocation.PhoneOnly.ordinal());
        apprulese.applyRules();
        // The display flags are set between pause and resume. ROM and RAM size always show, the
        // package name never does, and icon size, CPU rate and traffic follow the owner's
        // settings.
        owner4.owner.appListAdapter.pause();
        owner4.owner.appListAdapter.clearSelection();
        owner4.owner.appListAdapter.setSelected(DisplayOption.UseLargeSymbolIcon.ordinal(), owner4.owner.isLargeSymbolIcon());
        owner4.owner.appListAdapter.setSelected(DisplayOption.ShowROMSize.ordinal(), true);
        owner4.owner.appListAdapter.setSelected(DisplayOption.ShowRAMSize.ordinal(), true);
        owner4.owner.appListAdapter.setSelected(DisplayOption.ShowCPURate.ordinal(), owner4.owner.isShowCpuRate());
        owner4.owner.appListAdapter.setSelected(DisplayOption.ShowTraffic.ordinal(), owner4.owner.isShowTraffic());
        owner4.owner.appListAdapter.setSelected(DisplayOption.ShowPackageName.ordinal(), false);
        owner4.owner.appListAdapter.resume();
        owner4.owner.startListAnimation();
        // Of the five quick buttons set here, only SD2Phone is active.
        owner4.owner.quickButtons[ProcessAction.KillProcess.ordinal()].setActive(false);
        owner4.owner.quickButtons[ProcessAction.Phone2SD.ordinal()].setActive(false);
        owner4.owner.quickButtons[ProcessAction.SD2Phone.ordinal()].setActive(true);
        owner4.owner.quickButtons[ProcessAction.Uninstall.ordinal()].setActive(false);
        owner4.owner.quickButtons[ProcessAction.Backup.ordinal()].setActive(false);
    }

	@Override
	public final void clearDataFlags(AppPolicy apppolicy)
    {
        super.clearDataFlags(apppolicy);
        // Move-to-phone is shown only while at least one item is checked.
        owner4.backupOptions.setOption(AppOperation.MOVE_TO_PHONE.ordinal(), owner4.owner.appDataStore.hasChecked());
    }

	@Override
	public final void showSortDialog()
    {
        super.showSortDialog();
        // Called after the base setup, so SortByRAMSizeDsc is disabled in the items as the base
        // left them.
        owner4.sortItems.setItemEnabled(SortOption.SortByRAMSizeDsc.ordinal(), false);
    }

	@Override
	public final void closeView()
    {
        // If getMoveToPhoneStats returns null, a fresh StorageStats is used so the title can still
        // be formatted.
        StorageStats stats = StorageInfo.getMoveToPhoneStats();
        if(stats == null)
            stats = new StorageStats();
        // Fills the resource's format string with total, used from getUsed, and free, in that
        // order. Each value passes through formatSize with null as the second argument.
        owner4.owner.titleText.setText(String.format(owner4.owner.getString(2131100046), new Object[] {
            StringUtils.formatSize(stats.total, null), StringUtils.formatSize(stats.getUsed(), null), StringUtils.formatSize(stats.free, null)
        }));
    }

}
