/*
 * Backs up each app in the held list in turn, reporting progress to the UI and refreshing the
 * three backup lists at the end. Settings decide which flags reach runOperation, and the XML and
 * policy settings also decide whether cacheArchive and hasExternalCache follow a successful
 * operation. Existing APK backups are cleared first. A failure on one app is logged and the loop
 * moves on to the next.
 */
package com.ixveto.android.appmanager;

import com.ixveto.android.strings.AppEntryList;
import com.ixveto.android.strings.AppInfo;
import com.ixveto.android.strings.AppListHolder;
import com.ixveto.android.strings.AppLocationEntry;
import com.ixveto.android.strings.PackageNames;
import com.ixveto.android.strings.RefreshType;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;

import java.util.Iterator;

final class BackupTask extends AppListHolder {
	final AppManagerActivity owner;

	public BackupTask(AppManagerActivity owner, AppEntryList appEntryList) {
		super(appEntryList);
		this.owner = owner;
	}

	@Override
	public final void run() {
		AppEntryList list = getList();
		// Starts at 3840; light backup on, XML backup off or policy backup off each pass the value
		// through removeFlag with 512, 1024 or 2048 in turn.
		int flags = 3840;
		if (AppManagerActivity.isLightBackupEnabled(owner))
			flags = PackageNames.removeFlag(flags, 512);
		boolean backupXml = AppManagerActivity.isBackupXmlEnabled(owner);
		if (!backupXml)
			flags = PackageNames.removeFlag(flags, 1024);
		boolean backupPolicy = AppManagerActivity.isBackupPolicyEnabled(owner);
		if (!backupPolicy)
			flags = PackageNames.removeFlag(flags, 2048);
		BackupPaths.clearApkBackups();
		int index = 0;
		int backups = 0;
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			AppLocationEntry aLoc = (AppLocationEntry) iter.next();
			// Progress message 11 carries the zero-based position, the successes so far and the
			// app, and is sent before that app is processed.
			owner.uiHandler.sendWithArgs(11, index, backups, aLoc.appInfo);
			try {
				if (owner.appDataModel.runOperation(aLoc.appInfo, flags, getController())) {
					if (backupXml) {
						getController();
						owner.appDataModel.cacheArchive(aLoc.appInfo);
					}
					if (backupPolicy) {
						getController();
						owner.appDataModel.hasExternalCache(aLoc.appInfo);
					}
					backups++;
				}
			} catch (Exception e) {
				Logger.error(this, ExceptionFormatter.toText(e));
			}
			// Cancellation is checked only after the current app is handled, so a cancel never
			// interrupts an app part way through.
			if (getController().isCancelled())
				break;
			index++;
		}
		AppInfo aInfo = null;
		int count = list.size();
		// The app is attached to the final message only for a one-entry list, otherwise null;
		// count is the full list size even after an early cancel.
		if (count == 1)
			aInfo = ((AppLocationEntry) list.get(0)).appInfo;
		owner.uiHandler.sendWithArgs(12, count, backups, aInfo);
		// dispose() comes after the last read of list; nothing after it touches the list.
		dispose();
		owner.appDataModel
				.requestRefresh(new RefreshType[] {
						RefreshType.refreshInstPkgBackupXMLList,
						RefreshType.refreshInstPkgBackupApkList,
						RefreshType.refreshInstPkgBackupSysApkList });
	}
}
