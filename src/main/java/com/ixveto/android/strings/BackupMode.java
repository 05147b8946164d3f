/*
 * Sorts apps into three backup buckets: not backed up, backed up without an apk, and backed up
 * with one; a BitSet indexed by ordinal selects buckets.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum BackupMode {

    No,
    BackupInfo,
    BackupApk;

    /**
     * Bits follow ordinals, so No is bit 0 even though it is set last here.
     */
    public static void initAll(BitSet toggles) {
	toggles.set(BackupInfo.ordinal());
	toggles.set(BackupApk.ordinal());
	toggles.set(No.ordinal());
    }

    /**
     * The three buckets cover every app, so all bits set returns true at once.
     */
    public static boolean matches(AppInfo app, BitSet toggles) {
	if (toggles.get(BackupInfo.ordinal()) && toggles.get(BackupApk.ordinal()) && toggles.get(No.ordinal())) {
	    return true;
	}
	for (BackupMode toggle : values()) {
	    if (!toggles.get(toggle.ordinal())) {
		continue;
	    }
	    boolean matched = false;
	    switch (toggle) {
	    case BackupInfo:
		matched = app.isBackup() && !app.hasBackupApk();
		break;
	    case BackupApk:
		matched = app.isBackup() && app.hasBackupApk();
		break;
	    case No:
		matched = !app.isBackup();
		break;
	    }
	    if (matched) {
		return true;
	    }
	}
	return false;
    }

}
