/*
 * Keeps the in-memory package cache in step with installed packages, the package database and the
 * firewall rules kept in shared preferences, and notifies registered app lists when entries
 * change. loadAllPackages is the main refresh path: it reads installed packages, then runs
 * refreshInstalledPackages, running processes, running services, syncPolicies, applyNewPolicy and
 * applyPackageInfos in that order, skipping the rest once a step returns false, then refreshes
 * backup lists unless an exception was thrown. Most cache passes go through visitor objects
 * holding a back reference to this manager. saveSettings and resetSettings move firewall rules
 * between cache entries and WallConfig.
 */
package com.ixveto.android.strings;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import com.a.c.a.g.Request;
import com.a.d.a.image.ImageManager;
import com.a.d.a.xmlconfig.FileUtils;
import com.toolkit.android.core.task.CancelToken;
import com.sdk.core.api.model.ConfigData;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.common.util.lang.IndexUtils;
import com.a.d.a.StringUtils;
import com.app.android.core.platform.PlatformHelper;
import com.lib.util.common.list.ChangeSource;
import com.framework.util.common.collection.Owner;
import com.kit.util.lang.io.StreamUtils;
import com.app.core.module.firewall.WallConfig;
import com.app.ops.PackageOps;
import com.app.usage.UsageReader;
import com.ixveto.android.appmanager.BackupPaths;
import com.ixveto.android.core.apps.contract.AppEntry;
import com.ixveto.android.core.apps.contract.AppEntryManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FirewallManager extends PackageManagerCore implements Owner, AppEntryManager {

	/**
	 * Indexed by ProtectionLevel ordinal. It is static, so all instances share it, and release()
	 * empties it for all of them.
	 */
	public static Request[] resultCache = new Request[ProtectionLevel.values().length];

	/**
	 * Package-private so EntryRefresher can write through it directly.
	 */
	PackageDatabase packageStore = null;
	/**
	 * verifyBackup deletes rows from it by native library directory.
	 */
	private AppInfoDatabase nameCache = null;

	private SettingsXmlHandler policyHelper = null;
	/**
	 * activeLists holds lists registered by addList and is notified after each refresh;
	 * inactiveLists is notified only from onDrawableReady and is emptied on release.
	 */
	private List activeLists = null;
	private List inactiveLists = null;

	public FirewallManager(Application app, ImageManager listener) {
		super(app, listener);
		// Synchronized wrappers; iterating them still needs an explicit lock on the list, which
		// refreshActiveLists and checkPackage take.
		this.activeLists = Collections.synchronizedList(new LinkedList());
		this.inactiveLists = Collections.synchronizedList(new LinkedList());
		
		this.packageStore = new PackageDatabase(this.getApplication());
		this.nameCache = new AppInfoDatabase(this.getApplication());
		this.policyHelper = new SettingsXmlHandler(this);
	}

	/**
	 * Builds a WallConfig from the rules serialized under the "fwalldata" preference, reading an
	 * empty string when the key is absent, then sets the enabled flag and makes whitelist mode the
	 * inverse of blackList.
	 */
	public static WallConfig loadSettings(Context context, boolean fireOn, boolean blackList) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		WallConfig stats = new WallConfig();
		stats.load(preferences.getString("fwalldata", ""));
		stats.setFirewallEnabled(fireOn);
		stats.setWhitelistEnabled(!blackList);
		return stats;
	}

	/**
	 * Tries three flag sets from richest to plainest, moving on when a call throws or gives null
	 * or an empty list; the result can still be null or empty if all three fail.
	 */
	public static List getInstalledPackages(Context context) {
		PackageManager manager = context.getPackageManager();
		List packageList = null;
		try {
			packageList = manager.getInstalledPackages(PackageManager.GET_PERMISSIONS | PackageManager.GET_DISABLED_COMPONENTS);
		} catch (Exception ex) {
			;
		}
    	if(packageList == null || packageList.size() <= 0) {
			try {
				packageList = manager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
			} catch (Exception ex) {
				;
			}
		}
		if(packageList == null || packageList.size() <= 0) {
			try {
				packageList = manager.getInstalledPackages(0);
			} catch (Exception ex) {
				;
			}
		}
		return packageList;
	}

	/**
	 * Indices that fail the range check are dropped without error.
	 */
	public static void setResultHolder(int permission, Request holder) {
		if (IndexUtils.isInRange(permission, ProtectionLevel.values().length)) {
			resultCache[permission] = holder;
		}
	}

	/**
	 * The icon shown for one ProtectionLevel ordinal.
	 */
	public final void setIcon(int permission, Request icon) {
		setResultHolder(permission, icon);
	}

	public static Request findResultHolder(int permission) {
		return IndexUtils.isInRange(permission, ProtectionLevel.values().length) ? resultCache[permission] : null;
	}

	/**
	 * Zeroes each entry's score under the refresh lock; then, if history is wanted and
	 * StreamUtils.isReady(), ensures the settings directory exists and lets UsageReader report
	 * scores from the battery info file through TrafficUpdater, which takes the refresh lock
	 * itself for each entry.
	 */
	private boolean syncPolicies(boolean addToHistory, CancelToken condition) {
		this.lockRefresh();
		try {
			visitCache(new SpeedResetter(this), condition);
		} finally {
			this.unlockRefresh();
		}
		if (addToHistory && StreamUtils.isReady()) {
			FileUtils.ensureDirectory(BackupPaths.getSettingsPath());
			String batteryFile = BackupPaths.getBatteryInfoPath(getApplication());
			UsageReader.reportUsage(new TrafficUpdater(this), batteryFile);
		}
		this.refreshActiveLists();
		return true;
	}

	/**
	 * Stores each entry's sent-plus-received byte total through TrafficStatsUpdater while holding
	 * the refresh lock, then notifies the active lists.
	 */
	private boolean applyNewPolicy(CancelToken condition) {
		this.lockRefresh();
		try {
			this.visitCache(new TrafficStatsUpdater(this), condition);
		} finally {
			this.unlockRefresh();
		}
		this.refreshActiveLists();
		return true;
	}

	private void refreshActiveLists() {
		// Holding the list's own lock keeps addList, removeList and checkPackage from changing it
		// during the iteration.
		synchronized (activeLists) {
			for (Object obj : activeLists) {
				AppListBase appList = (AppListBase) obj;
				if (appList != null) {
					appList.notifyDataChanged();
				}
			}
		}
	}

	@Override
	public final Request getResultHolder(int permission) {
		return IndexUtils.isInRange(permission, ProtectionLevel.values().length) ? resultCache[permission] : null;
	}

	public final PackageDatabase getPackageStore() {
		return this.packageStore;
	}

	@Override
	protected final AppInfo createEntry(String packageName, int uid, boolean appPolicy) {
		return appPolicy ? new ResolvedItem(this, packageName, uid) : new AppInfo2(this, packageName, uid);
	}

	public final AppInfo2 findAppInfo(String packageName) {
		return (AppInfo2) super.findPackage(packageName);
	}

	@Override
	protected final void onImageLoaded(Drawable image, String packageName, Object data) {
		super.onImageLoaded(image, packageName, data);
		this.refreshActiveLists();
	}

	/**
	 * Rebuilds a list from the cache by its type: type 1 through visitEntries with
	 * ActiveListCollector, type 2 through visitItems with InactiveListCollector; other types are
	 * left untouched. The packageCache lock spans clear and refill.
	 */
	public final void onListChanged(ChangeSource appList) {
		AppListBase observer = (AppListBase) appList;
		if (observer != null && observer.getListType() == 1) {
			synchronized (this.packageCache) {
				observer.clear();
				this.packageCache.visitEntries(new ActiveListCollector(this, observer), null);
			}

		} else if (observer != null && observer.getListType() == 2) {
			synchronized (this.packageCache) {
				observer.clear();
				this.packageCache.visitItems(new InactiveListCollector(this, observer), null);
			}
		}
	}

	@Override
	public final void onEntryAdded(AppInfo pkgInfo) {
		super.onEntryAdded(pkgInfo);
		this.refreshActiveLists();
	}

	/**
	 * Duplicates are ignored; the method lock makes contains-then-add atomic against removeList.
	 */
	public final synchronized void addList(AppListBase appList) {
		if (!this.activeLists.contains(appList)) {
			this.activeLists.add(appList);
		}
	}

	@Override
	public final synchronized void removeApp(AppEntry app) {
		// The entry is not dropped from the cache; it is queued for update in the superclass.
		super.queueForUpdate((AppInfo) app);
	}

	@Override
	public final boolean checkPackage(Context context, String packageName, boolean existing) {
		AppInfo2 pkgInfo2 = this.findAppInfo(packageName);
		boolean success = super.checkPackage(context, packageName, existing);
		if (success) {
			AppInfo2 newInfo = this.findAppInfo(packageName);
			this.packageCache.visitBucket(packageName, new InfoSyncer(this, newInfo));
			if (pkgInfo2 != null) {
				synchronized (this.activeLists) {
					for (Object obj : this.activeLists) {
						AppListBase appList = (AppListBase) obj;
						if (appList != null && appList.contains(pkgInfo2)) {
							appList.remove(pkgInfo2);
						}
					}
				}
			}
		}
		return success;
	}

	/**
	 * Loads the stored WallConfig, resets it, adds one RuleEntry per cached AppPolicy through
	 * PolicyCollector, and applies it. On success the serialized rules are committed to
	 * preferences; on failure resetSettings copies the still-stored previous rules back onto the
	 * cache entries. mobileBlocked and wifiBlocked only affect apps with a custom firewall
	 * setting.
	 */
	public final boolean saveSettings(Context context, boolean fireOn, boolean blackList, boolean mobileBlocked, boolean wifiBlocked) {
		WallConfig stats = loadSettings(context, fireOn, blackList);
		stats.reset();
		synchronized (packageCache) {
			packageCache.visitEntries(new PolicyCollector(this, mobileBlocked, wifiBlocked, stats), null);
		}

		boolean success = stats.applyRules(context);
		if (success) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			editor.putString("fwalldata", stats.serialize());
			editor.commit();

		} else {
			this.resetSettings(context, fireOn, blackList);
		}
		return success;
	}

	@Override
	public final boolean refreshRunningProcesses(CancelToken condition) {
		boolean success = super.refreshRunningProcesses(condition);
		refreshActiveLists();
		return success;
	}

	@Override
	public final boolean runInBackground(CancelToken condition, int requestCode, int resultCode) {
		boolean success = super.runInBackground(condition, requestCode, resultCode);
		refreshActiveLists();
		return success;
	}

	@Override
	public final boolean verifyBackup(AppInfo pkgInfo, CancelToken condition) {
		// Removes nameCache rows for the entry's native library directory before the superclass
		// check, when FileUtils.isNotEmpty accepts that path.
		String sourceDir = pkgInfo.getNativeLibDir();
		if (FileUtils.isNotEmpty(sourceDir)) {
			nameCache.deleteByPath(sourceDir);
		}
		return super.verifyBackup(pkgInfo, condition);
	}

	@Override
	public final boolean loadPackageInfo(AppEntry savedInfo, int flags) {
		boolean result = false;
		AppInfo pkgInfo = (AppInfo) savedInfo;
		try {
			PackageManager manager = this.getApplication().getPackageManager();
			PackageInfo packageInfo = manager.getPackageInfo(pkgInfo.getPackageName(), 0);
			result = super.refreshPackageEntry(pkgInfo, packageInfo, flags);
		} catch (PackageManager.NameNotFoundException ex) {
			Logger.error(this, ExceptionFormatter.format(ex));
		}
		refreshActiveLists();
		return result;
	}

	public final boolean applyRuleToPackage(String packageName, CancelToken condition) {
		// Blank names give false; a cancel token that is also a ConfigData is passed on as one,
		// any other token as null.
		return StreamUtils.hasText(packageName) ? policyHelper.loadFromFile(packageName, condition instanceof ConfigData ? (ConfigData) condition : null) : false;
	}

	/**
	 * Packages without a cache entry are skipped, and the result is true whatever was applied.
	 */
	public final boolean applyPackageInfos(List packageInfoList) {
		synchronized (packageCache) {
			if (packageInfoList != null) {
				for (Object obj : packageInfoList) {
					PackageInfo packageInfo = (PackageInfo) obj;
					AppInfo2 pkgInfo2 = (AppInfo2) packageCache.findEntry(packageInfo.packageName);
					if (pkgInfo2 != null) {
						pkgInfo2.resetFlags().applyPackageInfo(packageInfo);
					}
				}
			}
		}
		return true;
	}

	@Override
	protected final boolean refreshInstalledPackages(List packageInfoList, CancelToken condition) {
		// After the superclass refresh, VersionTrackingLookup fills versionMap with
		// name-to-Integer pairs while the package database loads, each pair is deleted from the
		// database, and stored configs are then loaded onto cache entries found by PackageLookup.
		// The map is cleared in finally even if a load throws.
		boolean success = super.refreshInstalledPackages(packageInfoList, condition);
		Map versionMap = new HashMap();
		try {
			packageStore.loadPackages(new VersionTrackingLookup(this, versionMap), condition);
			for (Map.Entry stats : (Set<Map.Entry>) versionMap.entrySet()) {
				packageStore.deletePackage((String) stats.getKey(), (Integer) stats.getValue());
			}
			packageStore.loadPkgConfigs(new PackageLookup(this), condition);

		} finally {
			versionMap.clear();
		}
		this.refreshActiveLists();
		return success;
	}

	/**
	 * When installed-list refresh is disabled, an empty list flows on, so refreshInstalledPackages
	 * and applyPackageInfos get nothing to apply. Exceptions are logged and the method returns
	 * created as it stood at that point.
	 */
	public final boolean loadAllPackages(boolean addToHistory, CancelToken condition) {
		boolean created = true;
		List packagelInfoList = new LinkedList();
		if (super.isRefreshEnabled(RefreshType.refreshInstPkgList)) {
			List installedPackages = FirewallManager.getInstalledPackages(this.getApplication());
			for (int i = 0; installedPackages != null && i < installedPackages.size(); i++) {
				packagelInfoList.add((PackageInfo) installedPackages.get(i));
			}
		}
		try {
			if (!this.refreshInstalledPackages(packagelInfoList, condition)) {
				created = false;
			}
			if (created && !this.refreshRunningProcesses(condition)) {
				created = false;
			}
			if (created && !this.refreshRunningServices(condition)) {
				created = false;
			}
			if (created && !this.syncPolicies(addToHistory, condition)) {
				created = false;
			}
			if (created && !this.applyNewPolicy(condition)) {
				created = false;
			}
			if (created && !this.applyPackageInfos(packagelInfoList)) {
				created = false;
			}
			this.refreshBackupLists();

		} catch (Exception ex) {
			Logger.error(this, ExceptionFormatter.format(ex));
		}
		return created;
	}

	@Override
	public final AppInfo findPackage(String packageName) {
		return this.findAppInfo(packageName);
	}

	public final SettingsXmlHandler getPolicyHelper() {
		return policyHelper;
	}

	/**
	 * Entries without a stored rule under their package name keep their current block flags.
	 */
	public final void resetSettings(Context context, boolean fireOn, boolean blackList) {
		WallConfig stats = loadSettings(context, fireOn, blackList);
		if (stats != null) {
			synchronized (packageCache) {
				packageCache.visitEntries(new PolicyUpdater(this, stats), null);
			}
		}
	}

	@Override
	protected final void onDrawableReady(Drawable image, String packageName, Object data) {
		super.onDrawableReady(image, packageName, data);
		for (Object obj : this.inactiveLists) {
			AppListBase appList = (AppListBase) obj;
			if (appList != null) {
				appList.notifyDataChanged();
			}
		}
	}

	public final synchronized void removeList(AppListBase appList) {
		if (this.activeLists.contains(appList)) {
			this.activeLists.remove(appList);
		}
	}

	@Override
	public final boolean refreshRunningServices(CancelToken condition) {
		boolean success = super.refreshRunningServices(condition);
		refreshActiveLists();
		return success;
	}

	public final boolean applyRuleByName(String packageName, CancelToken condition) {
		// As with applyRuleToPackage, only a token that is also a ConfigData is passed on.
		return policyHelper.saveToFile(packageName, condition instanceof ConfigData ? (ConfigData) condition : null);
	}

	/**
	 * Same pattern as applyPackageInfos, but entries are matched by PackageOps package name and
	 * updated through applyPackageOps after resetFlags.
	 */
	public final boolean applyGroupInfos(List permissionGroupList) {
		synchronized (packageCache) {
			if (permissionGroupList != null) {
				for (Object obj : permissionGroupList) {
					PackageOps packageOps = (PackageOps) obj;
					AppInfo2 pkgInfo2 = (AppInfo2) packageCache.findEntry(packageOps.getPackageName());
					if (pkgInfo2 != null) {
						if (StringUtils.equals(pkgInfo2.getPackageName(), "com.google.android.googlequicksearchbox")) {
							PlatformHelper.getSdkVersion();
						}
						pkgInfo2.resetFlags().applyPackageOps(packageOps);
					}
				}
			}
		}
		return true;
	}

	@Override
	public final Request getDefaultHolder() {
		// Null until setIcon or setResultHolder fills the Default slot.
		return resultCache[ProtectionLevel.Default.ordinal()];
	}

	public final boolean refreshAll(CancelToken condition) {
		// Unlike onListChanged and saveSettings, this pass does not lock packageCache.
		packageCache.visitEntries(new EntryRefresher(this), condition);
		return true;
	}

	@Override
	public final void release() {
		this.helper = null;
		this.policyHelper.dispose();
		this.policyHelper = null;
		// The package cache is disposed by super.release().
		this.packageStore.release();
		this.packageStore = null;
		this.nameCache.release();
		this.nameCache = null;
		this.activeLists.clear();
		this.activeLists = null;
		this.inactiveLists.clear();
		this.inactiveLists = null;
		for (int i = 0; i < resultCache.length; i++) {
			Request holder = resultCache[i];
			if (holder != null) {
				holder.dispose();
			}
			resultCache[i] = null;
		}
		// A fresh array replaces the emptied one so later setIcon calls still find every slot.
		resultCache = new Request[ProtectionLevel.values().length];
		super.release();
	}
}
