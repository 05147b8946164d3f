/*
 * Configures the app list for the move-to-SD view, sharing the controller's state with the
 * AppMenuHandler base. Refreshing narrows the selection to user packages with the SDCard and
 * PhoneOnly subtypes marked, then sets the adapter columns and quick buttons. The other overrides
 * gate the MOVE_TO_SD operation on checked items, disable RAM-descending sort, and put storage
 * figures in the title. Each override except closeView runs the base version first.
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

final class SdCardStorageOptions extends AppMenuHandler
{
    /**
     * The same controller passed to super, used for its owner, backupOptions and sortItems.
     */
    final AppActionController owner3;

	SdCardStorageOptions(AppActionController actioncontroller)
    {
        super(actioncontroller);
        owner3 = actioncontroller;
    }

    SdCardStorageOptions(AppActionController actioncontroller, byte marker)
    {
        this(actioncontroller);
    }

	@Override
	public final void refreshList()
    {
        super.refreshList();
        AppRuleSet apprulese = owner3.owner.appDataStore.getSelectionState();
        apprulese.beginEdit();
        apprulese.clearRules();
        // Same rules as the Phone2SD entry of the main filter menu. PhoneStorageOptions differs
        // only by marking PhoneCanMoveToSD where this marks SDCard.
        apprulese.onChanged(RuleKind.StorageType.ordinal(), PackageKind.SystemPackage.ordinal(), false);
        apprulese.onChanged(RuleKind.StorageType.ordinal(), PackageKind.SystemUpdatePackage.ordinal(), false);
        apprulese.updateSubType(PackageSubType.UserPackageSubType, InstallLocation.SDCard.ordinal());
        apprulese.updateSubType(PackageSubType.UserPackageSubType, InstallLocation.PhoneOnly.ordinal());
        apprulese.applyRules();
        // Display flags are set between pause and resume. ROM and RAM size are on, the package
        // name is off, and icon size, CPU rate and traffic follow the owner's settings.
        owner3.owner.appListAdapter.pause();
        owner3.owner.appListAdapter.clearSelection();
        owner3.owner.appListAdapter.setSelected(DisplayOption.UseLargeSymbolIcon.ordinal(), owner3.owner.isLargeSymbolIcon());
        owner3.owner.appListAdapter.setSelected(DisplayOption.ShowROMSize.ordinal(), true);
        owner3.owner.appListAdapter.setSelected(DisplayOption.ShowRAMSize.ordinal(), true);
        owner3.owner.appListAdapter.setSelected(DisplayOption.ShowCPURate.ordinal(), owner3.owner.isShowCpuRate());
        owner3.owner.appListAdapter.setSelected(DisplayOption.ShowTraffic.ordinal(), owner3.owner.isShowTraffic());
        owner3.owner.appListAdapter.setSelected(DisplayOption.ShowPackageName.ordinal(), false);
        owner3.owner.appListAdapter.resume();
        owner3.owner.startListAnimation();
        owner3.owner.quickButtons[ProcessAction.KillProcess.ordinal()].setActive(false);
        // Phone2SD is the only one of these five buttons left active.
        owner3.owner.quickButtons[ProcessAction.Phone2SD.ordinal()].setActive(true);
        owner3.owner.quickButtons[ProcessAction.SD2Phone.ordinal()].setActive(false);
        owner3.owner.quickButtons[ProcessAction.Uninstall.ordinal()].setActive(false);
        owner3.owner.quickButtons[ProcessAction.Backup.ordinal()].setActive(false);
    }

	@Override
	public final void clearDataFlags(AppPolicy apppolicy)
    {
        super.clearDataFlags(apppolicy);
        // Move-to-SD is shown only while at least one item is checked.
        owner3.backupOptions.setOption(AppOperation.MOVE_TO_SD.ordinal(), owner3.owner.appDataStore.hasChecked());
    }

	@Override
	public final void showSortDialog()
    {
        super.showSortDialog();
        // Runs after the base dialog setup, so the SortByRAMSizeDsc entry ends up disabled in this
        // view.
        owner3.sortItems.setItemEnabled(SortOption.SortByRAMSizeDsc.ordinal(), false);
    }

	@Override
	public final void closeView()
    {
        // A null from getMoveToSdStats is replaced by a new StorageStats, so the three size fields
        // can be read below.
        StorageStats stats = StorageInfo.getMoveToSdStats();
        if(stats == null)
            stats = new StorageStats();
        // Uses a different title resource from the phone view but the same argument order: total,
        // used via getUsed, then free. Each value passes through formatSize with null.
        owner3.owner.titleText.setText(String.format(owner3.owner.getString(2131100045), new Object[] {
            StringUtils.formatSize(stats.total, null), StringUtils.formatSize(stats.getUsed(), null), StringUtils.formatSize(stats.free, null)
        }));
    }

}
