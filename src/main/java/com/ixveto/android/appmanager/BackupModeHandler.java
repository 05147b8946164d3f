/*
 * Mode handler for Backup: on refresh it resets the app selection rules, sets the list's display
 * options and marks only the Backup quick button active. For each app it works out which backup
 * entries apply from full access, whether system apps are shown and whether a backup exists. Its
 * closeView puts the backup storage totals into the title. owner2 keeps the controller so the
 * shared backupOptions list and the activity can be reached.
 */
package com.ixveto.android.appmanager;

import com.shared.android.storage.backup.BackupSummary;
import com.a.d.a.StringUtils;
import com.ixveto.android.ui.DisplayOption;
import com.ixveto.android.strings.AppPolicy;
import com.ixveto.android.strings.AppRuleSet;
import com.ixveto.android.strings.PackageKind;
import com.ixveto.android.strings.RuleKind;

final class BackupModeHandler extends AppMenuHandler {

    final AppActionController owner2;

    BackupModeHandler(final AppActionController owner) {
        super(owner);
        owner2 = owner;
    }

    @Override
	public final void refreshList() {
        // Base refresh runs first, then the rule set is cleared inside a beginEdit/applyRules pair
        // with a single storage-type rule that turns system packages off.
        super.refreshList();
        final AppRuleSet rules = owner2.owner.appDataStore.getSelectionState();
        rules.beginEdit();
        rules.clearRules();
        rules.onChanged(RuleKind.StorageType.ordinal(), PackageKind.SystemPackage.ordinal(), false);
        rules.applyRules();
        // The adapter is paused while the display options are set and resumed afterwards, so the
        // changes are applied together; ROM and RAM sizes are always shown and package names never
        // are.
        owner2.owner.appListAdapter.pause();
        owner2.owner.appListAdapter.clearSelection();
        owner2.owner.appListAdapter.setSelected(DisplayOption.UseLargeSymbolIcon.ordinal(),
                owner2.owner.isLargeSymbolIcon());
        owner2.owner.appListAdapter.setSelected(DisplayOption.ShowROMSize.ordinal(), true);
        owner2.owner.appListAdapter.setSelected(DisplayOption.ShowRAMSize.ordinal(), true);
        owner2.owner.appListAdapter.setSelected(DisplayOption.ShowCPURate.ordinal(),
                owner2.owner.isShowCpuRate());
        owner2.owner.appListAdapter.setSelected(DisplayOption.ShowTraffic.ordinal(), owner2.owner.isShowTraffic());
        owner2.owner.appListAdapter.setSelected(DisplayOption.ShowPackageName.ordinal(), false);
        owner2.owner.appListAdapter.resume();
        owner2.owner.startListAnimation();

        // Only the Backup button is marked active, so a button left active by the previous mode is
        // cleared.
        owner2.owner.quickButtons[ProcessAction.KillProcess.ordinal()].setActive(false);
        owner2.owner.quickButtons[ProcessAction.Phone2SD.ordinal()].setActive(false);
        owner2.owner.quickButtons[ProcessAction.SD2Phone.ordinal()].setActive(false);
        owner2.owner.quickButtons[ProcessAction.Uninstall.ordinal()].setActive(false);
        owner2.owner.quickButtons[ProcessAction.Backup.ordinal()].setActive(true);

    }

    @Override
	public final void clearDataFlags(AppPolicy app) {
        super.clearDataFlags(app);

        if (AppPolicyManager.hasFullAccess()) {
            boolean canBackup = false;
            if (!owner2.owner.isShowSystemApps()) {
                if (!app.isSystemPackage()) {
                    canBackup = true;
                }
            } else {
                canBackup = true;
            }
            owner2.backupOptions.setOption(AppOperation.BACKUP.ordinal(), canBackup);
            owner2.backupOptions.setOption(AppOperation.DELETE_BACKUP.ordinal(), app.isBackup());
        } else {
            owner2.backupOptions.setItemEnabled(AppOperation.BACKUP.ordinal(), false);
            owner2.backupOptions.setItemEnabled(AppOperation.DELETE_BACKUP.ordinal(), false);
        }

    }

    @Override
	public final void showSortDialog() {
        super.showSortDialog();
    }

    @Override
	public final void closeView() {
        // A null summary is replaced by a new BackupSummary, so the title can always be formatted
        // with the total, used and free sizes in that order.
        BackupSummary summary = BackupPaths.getBaseDirectory();
        if (summary == null) {
            summary = new BackupSummary();
        }

        owner2.owner.titleText.setText(String.format(owner2.owner.getString(R.string.mainui_hint_backup),
                StringUtils.formatSize(summary.totalSize, null), StringUtils.formatSize(summary.getUsedSize(), null)
                , StringUtils.formatSize(summary.freeSize, null)));
    }
}
