/*
 * Background task that calls appDataModel.checkPackage with false for each listed application in
 * turn, counts the calls that return true and reports to the host's UI handler with message codes.
 * A false result or a cancellation stops the loop; then code 15 is sent and checkPackage is called
 * again with true for the entries not reached. If the list contained a system package, a wider
 * refresh that includes the backup lists is requested after dispose.
 */
package com.ixveto.android.appmanager;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.ixveto.android.strings.AppEntryList;
import com.ixveto.android.strings.AppInfo;
import com.ixveto.android.strings.AppListHolder;
import com.ixveto.android.strings.AppLocationEntry;
import com.ixveto.android.strings.RefreshType;

final class AppRemoveTask extends AppListHolder
{
	final AppManagerActivity host;

	public AppRemoveTask(AppManagerActivity host, AppEntryList list) {
		super(list);
		this.host = host;
	}

	@Override
	public void run() {
		AppEntryList entryList = getList();

		int totalCount = entryList.size();
		int count = 0, finishCount = 0;
		boolean finished = true;
		boolean xmlChanged = false;

		for (AppLocationEntry entry : entryList) {
			// Any system package in the list triggers the extra refresh at the end, whatever its
			// outcome.
			if (entry.appInfo.isSystemPackage()) {
				xmlChanged = true;
			}

			host.uiHandler.sendWithData(13, finishCount, count, entry.appInfo);

			try {
				if (host.appDataModel.checkPackage(host, entry.appInfo.getPackageName(), false))
				{
					++count;
				}
				else {
					finished = false;
					break;
				}
			}
			catch (Exception e) {
				// The error is only logged; the entry counts as processed but not successful.
				Logger.error(this, ExceptionFormatter.format(e));
			}

			++finishCount;

			if (getController().isCancelled()) {
				finished = false;
				break;
			}
		}

		if (count > 0) {
			host.appDataModel.requestRefresh
			(
				new RefreshType[] {
					RefreshType.refreshInstPkgList
				}
			);
		}

		if (finished) {
			String singleName;

			if (totalCount == 1) {
				AppEntryList list = getList();
				singleName = list.get(0).appInfo.getLabel();
			}
			else {
				singleName = "";
			}

			host.uiHandler.sendWithData(14, totalCount, count, singleName);
		}
		else {
			// Sent on a false result and also on cancellation.
			host.uiHandler.send(15);

			if (finishCount < entryList.size())
			{
				// Begins at the entry that returned false, since finishCount was not advanced for
				// it; after a cancellation break it starts just past the last processed entry.
				for (int idx = finishCount; idx < entryList.size(); idx++) {
					AppInfo appInfo = entryList.get(idx).appInfo;
					host.appDataModel.checkPackage(host, appInfo.getPackageName(), true);

					if (getController().isCancelled()) {
						break;
					}
				}
			}
		}

		dispose();

		// Issued after dispose(), separately from the single-list refresh above.
		if (xmlChanged) {
			host.appDataModel.requestRefresh
			(
				new RefreshType[] {
					RefreshType.refreshInstPkgList,
					RefreshType.refreshInstPkgBackupXMLList,
					RefreshType.refreshInstPkgBackupApkList,
					RefreshType.refreshInstPkgBackupSysApkList
				}
			);
		}
	}
}
