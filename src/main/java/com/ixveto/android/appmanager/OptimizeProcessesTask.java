/*
 * Stops the running apps in the held list, skipping this app itself, then reports to the UI and
 * requests a running and service info refresh. Available memory is read first and sent with
 * message 10. Each running entry either goes through killPackage at once or joins a batch that
 * forceStopPackages stops together after the loop, and clearAll follows in both cases. Per-entry
 * errors are logged, and cancellation is checked after each entry.
 */
package com.ixveto.android.appmanager;

import com.ixveto.android.strings.AppEntryList;
import com.ixveto.android.strings.AppInfo2;
import com.ixveto.android.strings.AppListHolder;
import com.ixveto.android.strings.AppLocationEntry;
import com.ixveto.android.strings.RefreshType;
import com.ixveto.android.sysinfo.StorageInfo;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;
import com.a.d.a.async.ControlledThread;

import java.util.LinkedList;
import java.util.List;

final class OptimizeProcessesTask extends AppListHolder {
	final AppManagerActivity owner;
	private OptimizeMode mode = OptimizeMode.OneKeyOptimize;

	public OptimizeProcessesTask(AppManagerActivity owner, AppEntryList list,
			OptimizeMode mode) {
		super(list);
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public final void run() {
		// Read before any app is stopped and narrowed to int; this figure is the argument of
		// message 10.
		int before = (int) StorageInfo.getMemoryInfo(owner).available;
		boolean mySelfHit = false;
		boolean batchKill = false;
		AppEntryList list = null;
		List<String> batchPackages = null;
		try {
			list = getList();
			batchKill = AppPolicyManager.isNotifyEnabled(owner);
			batchPackages = new LinkedList<String>();
			for (Object aLocObj : list) {
				AppLocationEntry aLoc = (AppLocationEntry) aLocObj;
				try {
					if (StringUtils
							.isEqual(owner.getPackageName(),
									aLoc.appInfo.getPackageName())) {
						// The own package is never stopped, and seeing it makes run() send 6
						// instead of 7 and 10.
						mySelfHit = true;
					} else if (aLoc.appInfo.isRunningAny()) {
						AppInfo2 appInfo2 = (AppInfo2) aLoc.appInfo;
						if (appInfo2 != null) {
							// With batch kill on, force-kill entries not marked do-not-kill are
							// stopped together after the loop; the rest go through killPackage
							// one at a time.
							if (batchKill && appInfo2.isForceKill()
									&& !appInfo2.isDoNotKill()) {
								batchPackages.add(appInfo2.getPackageName());
							} else {
								owner.appController.killPackage(appInfo2.getPackageName());
							}
							appInfo2.clearAll();
						}
					}
				} catch (Exception e) {
					Logger.error(this, ExceptionFormatter.toText(e));
				}
				if (getController().isCancelled())
					break;
			}
			// With batch kill on but nothing queued, forceStopPackages is skipped.
			if (batchKill
					&& batchPackages != null
					&& batchPackages.size() > 0) {
				String[] packageArray = new String[batchPackages.size()];
				batchPackages.toArray(packageArray);
				owner.getImageCache().forceStopPackages(packageArray);
			}
		} finally {
			// ForceKill mode or a hit on the own package sends 6; otherwise 7 is sent, then after
			// a 100 ms pause 10 carries the earlier memory figure.
			if (mode == OptimizeMode.ForceKill || mySelfHit) {
				owner.uiHandler.sendEmpty(6);
			} else {
				owner.uiHandler.sendEmpty(7);
				ControlledThread.sleep(100);
				owner.uiHandler.sendWithArg(10, before);

			}
			dispose();
		}
		// Runs after dispose(), and only if no exception escaped.
		owner.appDataModel.requestRefresh(new RefreshType[] {
				RefreshType.refreshInstPkgRunningInfo,
				RefreshType.refreshInstPkgServiceInfo });
	}
}
