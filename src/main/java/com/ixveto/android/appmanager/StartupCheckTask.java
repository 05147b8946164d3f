/*
 * Two-stage startup load. The first stage loads all packages and resets settings, sends 1 if
 * loading succeeded, and applies group info when auto start is enabled. Unless cancelled, the
 * second stage runs the background load and then the full refresh, each only if the step before
 * succeeded, registers the classifier, and sends 2 on success. When getInstallState returns 1 and
 * the restore flag is set, it then sends 39 and clears the flag.
 */
package com.ixveto.android.appmanager;

import com.ixveto.android.config.AppConfig;
import com.ixveto.android.strings.PackageClassifier;
import com.toolkit.util.lang.PackageUtils;
import com.a.d.a.async.ControlledThread;
import com.app.device.core.apps.StoreType;

import java.util.List;

final class StartupCheckTask extends ControlledThread {
	final AppManagerActivity owner;

	StartupCheckTask(AppManagerActivity appManagerActivity) {
		owner = appManagerActivity;
	}

	StartupCheckTask(AppManagerActivity appManagerActivity, byte unused) {
		this(appManagerActivity);
	}

	@Override
	public final void run() {
		// busy is false for the whole first stage, auto-start step included, and turns true just
		// before the second stage.
		owner.busy = false;
		// loaded starts true, so if loadAllPackages throws, 1 is still sent from finally.
		boolean loaded = true;
		try {
			loaded = owner.appDataModel.loadAllPackages(
					owner.isShowCpuRate(), getController());
			owner.appDataModel.resetSettings(owner,
					AppPolicyManager.isPhoneFlagSet(owner),
					AppPolicyManager.isKillAppEnabled(owner));
			// store lookup has no effect on the result
			StoreType vendor = AppConfig.vendor;
			StoreType amazon = StoreType.Amazon;
		} finally {
			if (loaded) {
				owner.uiHandler.sendEmpty(1);
			}
		}
		if (AppPolicyManager.isAutoStartEnabled(owner)) {
			List list = owner.getImageCache().getList();
			if (list != null) {
				getController();
				owner.appDataModel.applyGroupInfos(list);
			}
		}
		owner.busy = true;
		if (!getController().isCancelled()) {
			// The results chain: runInBackground runs only if the first load worked, refreshAll
			// only if that worked, while PackageClassifier.register runs either way.
			boolean backupsLoaded = loaded;
			try {
				if (backupsLoaded) {
					backupsLoaded = owner.appDataModel.runInBackground(
							getController(), 1, 0);
				}
				if (backupsLoaded) {
					owner.appDataModel.refreshAll(getController());
				}
				PackageClassifier.register(owner.appDataModel, getController());
			} finally {
				if (backupsLoaded) {
					owner.uiHandler.sendEmpty(2);
				}
			}
			if (PackageUtils.getInstallState(owner, owner.getPackageName()) == 1
					&& AppPolicyManager.isRestoreAppSettings(owner)) {
				owner.uiHandler.sendEmpty(39);
				AppPolicyManager.clearRestoreFlag(owner);
			}
		}
	}
}
