/*
 * Walks the held list calling verifyBackup for each app, counting true results as removed, then
 * sends a summary to the UI and refreshes the three backup lists. APK backups are cleared before
 * the walk, and an error on one app is logged without stopping the rest.
 */
package com.ixveto.android.appmanager;

import com.ixveto.android.strings.AppEntryList;
import com.ixveto.android.strings.AppListHolder;
import com.ixveto.android.strings.AppLocationEntry;
import com.ixveto.android.strings.RefreshType;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;

import java.util.Iterator;

final class RemoveBackupTask extends AppListHolder {
	final AppManagerActivity owner;

	public RemoveBackupTask(AppManagerActivity owner,
			AppEntryList appEntryList) {
		super(appEntryList);
		this.owner = owner;
	}

	@Override
	public final void run() {
		AppEntryList list = getList();
		BackupPaths.clearApkBackups();
		int index = 0;
		int removed = 0;
		Iterator iter = list.iterator();
		// The do-while checks cancellation after each processed entry; message 26 goes out before
		// each app with its index and the removed count so far.
		do {
			if (!iter.hasNext())
				break;
			AppLocationEntry aLoc = (AppLocationEntry) iter.next();
			owner.uiHandler.sendWithArgs(26, index, removed, aLoc.appInfo);
			try {
				if (owner.appDataModel.verifyBackup(aLoc.appInfo,
						getController()))
					removed++;
			} catch (Exception e) {
				Logger.error(this, ExceptionFormatter.toText(e));
			}
			index++;
		} while (!getController().isCancelled());
		// Only a one-app list names that app in message 27; otherwise no name is given.
		String uninstalledApp = "";
		if (list.size() == 1)
			uninstalledApp = ((AppLocationEntry) list.get(0)).appInfo
					.getDisplayName();
		owner.uiHandler.sendWithArgs(27, list.size(), removed,
				uninstalledApp);
		dispose();
		owner.appDataModel
				.requestRefresh(new RefreshType[] {
						RefreshType.refreshInstPkgBackupXMLList,
						RefreshType.refreshInstPkgBackupApkList,
						RefreshType.refreshInstPkgBackupSysApkList });
	}
}
