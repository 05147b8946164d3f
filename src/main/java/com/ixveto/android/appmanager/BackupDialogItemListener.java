/*
 * Handles picks in the settings backup/restore dialog by mapping the list position onto
 * SettingsBackupAction and asking the activity to confirm an export or an import.
 */
package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

final class BackupDialogItemListener implements AdapterView.OnItemClickListener {
    final AppActionController owner;

    public BackupDialogItemListener(AppActionController owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

        // The position is used directly as an enum index, so the dialog's entries must follow
        // SettingsBackupAction order; a position past the last constant throws.
        final SettingsBackupAction action = SettingsBackupAction.values()[position];
        switch (action) {
            case BACKUP_SETTINGS:
                owner.owner.confirmExportConfig();
                break;

            case RESTORE_SETTINGS:
                owner.owner.confirmImportConfig();
                break;

            // Any other constant does nothing.
            default:
                break;
        }
    }
}
