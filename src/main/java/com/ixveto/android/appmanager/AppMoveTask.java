/*
 * Background task that passes each listed application, with its install location, to
 * appDataModel.queryStatus one by one and reports to the host's UI handler through message codes.
 * The host's own package is skipped in the loop and reported afterwards. A failing status or a
 * cancellation stops the loop. Afterwards the task requests list refreshes if any entry succeeded,
 * posts a summary or failure code, refreshes the entries not reached and finally disposes itself.
 */
package com.ixveto.android.appmanager;

import com.commonlib.android.app.system.SdCardStatus;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;
import com.app.android.shell.exec.ExecResults;
import com.ixveto.android.strings.AppEntryList;
import com.ixveto.android.strings.AppInfo;
import com.ixveto.android.strings.AppListHolder;
import com.ixveto.android.strings.AppLocationEntry;
import com.ixveto.android.strings.RefreshType;

final class AppMoveTask extends AppListHolder
{
	final AppManagerActivity host;

	public AppMoveTask(AppManagerActivity host, AppEntryList list) {
		super(list);
		this.host = host;
	}

	@Override
	public void run() {
		AppEntryList entryList = getList();

		int totalCount = entryList.size();
		int finishCount = 0, count = 0, errorCode = ExecResults.SUCCESS;
		boolean finished = true, myAppFound = false;

		SdCardStatus.checkShowErrorNoSdCard();

		for (AppLocationEntry entry : entryList) {
			// Message 16 carries the index about to be processed and the success count so far,
			// e.g. (1, 1) before the second entry when the first succeeded.
			host.uiHandler.sendWithData(16, finishCount, count, entry.appInfo);

			try {
				if (StringUtils.isEqual(host.getPackageName(),
							entry.appInfo.getPackageName()))
				{
					myAppFound = true;
				}
				else {
					errorCode = host.appDataModel.queryStatus(entry.appInfo,
							entry.installLocation);

					// Success marks the entry's cached info stale; any other code ends the loop
					// with finishCount still pointing at this entry.
					if (errorCode == ExecResults.SUCCESS) {
						entry.appInfo.setAppInfoReady(false);
						entry.appInfo.setLastUpdateDateReady(false);

						++count;
					}
					else {
						finished = false;
						break;
					}
				}
			}
			catch (Exception e) {
				// The error is only logged: the entry counts as processed but not successful, and
				// the loop goes on.
				Logger.error(this, ExceptionFormatter.format(e));
			}

			++finishCount;

			if (getController().isCancelled()) {
				finished = false;
				break;
			}
		}

		// The refresh is requested only when at least one entry succeeded.
		if (count > 0) {
			host.appDataModel.requestRefresh
			(
				new RefreshType[] {
					RefreshType.refreshInstPkgList,
					RefreshType.refreshInstPkgRunningInfo,
					RefreshType.refreshInstPkgServiceInfo
				}
			);
		}

		if (finished) {
			String singleName;

			// The label is only sent for a single-entry list; otherwise the name is empty.
			if (totalCount == 1) {
				AppEntryList list = getList();
				singleName = list.get(0).appInfo.getLabel();
			}
			else {
				singleName = "";
			}			

			// When the own package was in the list, the 17 summary is replaced by the 18 report
			// below.
			if (!myAppFound) {
				host.uiHandler.sendWithData(17, totalCount, count, singleName);
			}
		}
		else if (!getController().isCancelled())
		{
			// A critical error sends 19 with the success count; any other failure sends 18 and
			// refreshes the remaining entries.
			if (errorCode == ExecResults.CRITICAL_ERROR) {
				host.uiHandler.send(19, count);
			}
			else {
				host.uiHandler.send(18);

				if (finishCount < entryList.size())
				{
					// Starts at the failing entry itself, since finishCount was not advanced for
					// it. Example: with three entries and the second failing, indexes 1 and 2 are
					// refreshed.
					for (int idx = finishCount; idx < entryList.size(); idx++) {
						AppInfo appInfo = entryList.get(idx).appInfo;
						host.appController.refreshItem(appInfo);

						appInfo.setAppInfoReady(false);
						appInfo.setLastUpdateDateReady(false);

						if (getController().isCancelled()) {
							break;
						}
					}
				}
			}
		}

		// The own package was skipped in the loop above and is reported as failed
		if (!getController().isCancelled() && myAppFound)
		{
			host.uiHandler.send(18);

			AppInfo appInfo = host.appDataModel.findPackage(host.getPackageName());

			if (appInfo != null) {
				host.appController.refreshItem((AppInfo) appInfo);

				appInfo.setAppInfoReady(false);
			}
		}

		dispose();
	}
}
