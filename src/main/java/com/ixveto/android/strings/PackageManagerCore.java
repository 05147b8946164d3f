/*
 * Keeps a cache of installed-package entries and refreshes parts of it on demand. Each RefreshType
 * has a bit in refreshFlags: requestRefresh or setAllRefreshFlags sets it, and the matching
 * refresh method clears it once it has run. refreshInstalledPackages builds a fresh ItemCache from
 * a PackageInfo list and swaps it in. refreshRunningProcesses, refreshRunningServices and
 * refreshBackupLists annotate the current entries from ActivityManager and from the directories
 * given to setPaths. Entry updates are bracketed by lockRefresh/unlockRefresh on one
 * ReentrantLock, and cache swaps and change notifications synchronize on packageCache. release
 * nulls every collaborator, so most methods would then dereference null.
 */
package com.ixveto.android.strings;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.app.core.base.Disposable;
import com.kit.core.base.PathHolder;
import com.a.d.a.xmlconfig.FileUtils;
import com.a.d.a.image.ImageManager;
import com.app.android.core.permissions.FilePermissionsHolder;
import com.app.android.core.platform.PlatformHelper;
import com.toolkit.android.core.task.CancelToken;
import com.toolkit.android.pm.install.ExecMode;
import com.app.android.shell.exec.ExecResults;
import com.app.android.shell.exec.PathUtils;
import com.app.common.system.env.SystemEnvironment;
import com.app.usage.BinaryRunner;
import com.kit.util.android.fs.FilePermissions;
import com.app.common.util.ByteDecoder;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;
import com.a.d.a.async.ControlledThread;
import com.toolkit.common.core.filter.Filter;
import com.a.d.a.image.DrawableLoader;
import com.a.d.a.image.LoadCallback;
import com.kit.util.lang.io.StreamUtils;
import com.ixveto.android.appmanager.BackupPaths;
import com.ixveto.android.sysinfo.StorageInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PackageManagerCore implements Disposable {

	Application application = null;

	private ImageManager listener = null;

	private SystemEnvironment environment = null;

	/**
	 * One bit per RefreshType ordinal; a set bit means that refresh is still pending. The
	 * constructor replaces this initial BitSet and sets every bit.
	 */
	private BitSet refreshFlags = new BitSet(RefreshType.values().length);

	private RefreshReceiver refresher = null;

	/**
	 * Created in the constructor and nulled by release; lockRefresh and unlockRefresh dereference
	 * it.
	 */
	private Lock refreshLock = null;

	/**
	 * Replaced wholesale at the end of refreshInstalledPackages, so a reference held across that
	 * call may point at the discarded cache.
	 */
	protected ItemCache packageCache = null;

	/**
	 * Holds the directories given to setPaths; refreshBackupLists lists the odex, apk and lib
	 * directories it reports.
	 */
	private ApkInstaller pathProvider = null;

	private com.ixveto.android.strings.DrawableLoader processMonitor = null;

	/**
	 * FIFO of entries awaiting processPendingItems, guarded by this object's monitor through the
	 * synchronized queueForUpdate and takePendingInfo.
	 */
	private List pendingQueue = new LinkedList<>();

	/**
	 * Prefix of this app's external cache path up to its own package name, computed by
	 * hasExternalCache. For example, "/sdcard/Android/data/my.app/cache" yields
	 * "/sdcard/Android/data/".
	 */
	private String externalCachePath = null;
	/**
	 * Set only after getExternalCacheDir returned non-null, so a null directory is retried on the
	 * next call.
	 */
	private boolean externalCacheChecked = false;

	/**
	 * appSizeListener and codeSizeListener are handed to the image manager when
	 * refreshInstalledPackages requests an entry's icon; each forwards to this core.
	 */
	private LoadCallback appSizeListener = new IconLoadedForwarder(this);

	private LoadCallback cacheSizeListener = new IconUpdateForwarder(this);

	private DrawableLoader codeSizeListener = new PackageIconLoader(this);

	private DrawableLoader storageStatsListener = new ItemIconLoader(this);

	/**
	 * Empty hook for subclasses; the base class ignores the drawable.
	 */
	protected void onDrawableReady(Drawable d, final String path, Object v) {
	}

	protected void onImageLoaded(Drawable d, final String path, Object v) {
	}

	CacheEvents helper;

	/**
	 * Passed to environment.load by refreshPackageEntry when an entry's size is not ready yet.
	 */
	private PackageSizeObserver backgroundTask = new PackageSizeObserver(this, (byte) 0);

	/**
	 * Empty hook for subclasses; nothing in this class calls it.
	 */
	public void onEntryAdded(AppInfo item) {

	}

	/**
	 * Removes and returns the head of the queue, or null when the queue is empty;
	 * processPendingItems stops on that null.
	 */
	private synchronized AppInfo takePendingInfo() {
		AppInfo item = null;

		if(!pendingQueue.isEmpty()) {
			item = (AppInfo)pendingQueue.get(0);

			pendingQueue.remove(0);
		}

		return item;
	}

	/**
	 * Used both for a new entry and after a version change: it flags the entry for a database
	 * write, copies the package name, then applies the android/private marks that the entry's own
	 * predicates select.
	 */
	private void applyPackageInfo(AppInfo item, PackageInfo pInfo) {
		if(item == null || pInfo == null) {
			Logger.error(this, "Illegal Argument");
		}

		item.setNeedUpdateDatabase(true);

		item.setPackageName(pInfo.packageName);

		if(item.isReservedPackageName()) {
			item.markAndroidPackage();
		}

		if(item.isKnownSourcePath()) {
			item.markPrivatePackage();
		}
	}

	/**
	 * Sets or clears the bit at the type's ordinal.
	 */
	private void setRefreshFlag(RefreshType type, boolean browable) {
		if(browable) {
			refreshFlags.set(type.ordinal());
		} else {
			refreshFlags.clear(type.ordinal());
		}
	}

	// an empty filter matches everything; the package name is only checked when asked for
	static void updateItemState(String filter, boolean checkPackageName, AppInfo item) {
		if(StringUtils.isEmpty(filter)) {
			item.setMatchSearchText(true);
		} else {
			boolean matched = StringUtils.matches(item.getLabel(), filter);
			// The package name is tried only when the label did not match, so a label hit never
			// consults it.
			if(!matched && checkPackageName) {
				matched = StringUtils.matches(item.getPackageName(), filter);
			}
			item.setMatchSearchText(matched);
		}
	}

	/**
	 * Returns {name, version} from a backup file name, or null when the version part is not an
	 * integer. For a normalized name "fooS12", where S is the separator, this gives {"foo", "12"}.
	 */
	private String[] parseBackupName(String file) {
		List params = new LinkedList<>();

		String category = StreamUtils.normalize(file);
		category = StreamUtils.decodeName(category);

		if(!StringUtils.isEmpty(category)) {
			// The last separator is used, so a name that itself contains the separator keeps it in
			// the name part. seperator > 0 rejects an empty name.
			int seperator = category.lastIndexOf(PackageNames.getSeparator());
			if(seperator > 0 && seperator < category.length()) {
				String name = category.substring(0, seperator);
				String version = category.substring(seperator + PackageNames.getSeparator().length());

				int versionCode;
				try {
					versionCode = Integer.parseInt(version);
				} catch (Exception e) {
					Logger.warn(this, ExceptionFormatter.format(e));
					versionCode = -1;
				}

				// -1 doubles as the parse-failure marker, so a literal version of "-1" is rejected
				// as well.
				if(versionCode != -1) {
					params.add(name);
					params.add(version);
				}
			}
		}

		return params.size() > 0 ? (String[])params.toArray(new String[0]) : null;
	}

	/**
	 * True for every enabled-setting value except the two disabled states, for example DEFAULT or
	 * ENABLED.
	 */
	public static boolean isSpecialType(int pType) {
		return pType != PackageManager.COMPONENT_ENABLED_STATE_DISABLED &&
			   pType != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
	}

	/**
	 * Returns ExecResults.defaultCode unless the environment's mode is enabled; only then does it
	 * run the binary against the entry's source dir.
	 */
	public final int queryStatus(AppInfo item, ExecMode mode) {
		int errCode = ExecResults.defaultCode;
		if(environment.isModeEnabled()) {
			errCode = BinaryRunner.runWithMode(item.getSourceDir(), mode);
		}
		return errCode;
	}

	/**
	 * Factory hook for new entries. The base class ignores isPath. Other methods cast cached
	 * entries to AppInfo2, so entries returned by an override must be of that type.
	 */
	protected AppInfo createEntry(String name, int version, boolean isPath) {
		return new AppInfo(name, version);
	}

	/**
	 * The order matters: pathProvider must exist before processMonitor, which takes its optimizer.
	 * All refresh bits are set, so the first call to each refresh method does its work. A null
	 * owner is only logged.
	 */
	public PackageManagerCore(Application owner, ImageManager listener) {
		if(owner == null) {
			Logger.error(this, "Illegal Argument");
		}

		this.application = owner;
		this.listener = listener;

		environment = new SystemEnvironment(this.application);
		packageCache = new ItemCache();

		pathProvider = new ApkInstaller(this.application);
		processMonitor = new com.ixveto.android.strings.DrawableLoader(this, pathProvider.getOptimizer());
		// Discards the BitSet from the field initializer.
		refreshFlags = new BitSet(RefreshType.values().length);
		setAllRefreshFlags();
		refreshLock = new ReentrantLock();

		refresher = new RefreshReceiver(this);
		refresher.register(owner, null);
	}

	public final SystemEnvironment getEnvironment() {
		return environment;
	}

	/**
	 * Delegates with a null cancel token, so the visit cannot be cancelled.
	 */
	public final void visitCache(CacheVisitor v) {
		packageCache.visitEntries(v, null);
	}

	public final void visitCache(CacheVisitor v, CancelToken cancel) {
		packageCache.visitEntries(v, cancel);
	}

	/**
	 * The setters do not follow the parameter names. The first argument becomes the apk dir
	 * scanned for backup APKs, the second the lib dir scanned for system backup APKs, and the
	 * third the odex dir scanned for backup XML files.
	 */
	public final void setPaths(String odexPath, String backupPathSys,
			String backupPathApk, String extDataPath, String backupPathExt) {
		pathProvider.setApkDir(odexPath);
		pathProvider.setLibDir(backupPathSys);
		pathProvider.setOdexDir(backupPathApk);
		pathProvider.setDataDir(extDataPath);
		pathProvider.setNativeLibDir(backupPathExt);
	}

	/**
	 * Only marks the types as pending; nothing is refreshed until the matching refresh method
	 * runs. A null array is ignored.
	 */
	public final void requestRefresh(RefreshType[] requests) {
		if(requests != null) {
			for(RefreshType request : requests) {
				setRefreshFlag(request, true);
			}
		}
	}

	/**
	 * An unknown name returns false. A system package that has not been updated goes through
	 * checkOptimizedApk; every other package goes through optimizeAndCache, with uninstall as its
	 * cleanApp argument.
	 */
	public boolean checkPackage(Context context, String name, boolean uninstall) {
		boolean result = false;

		final AppInfo item = packageCache.findEntry(name);
		if(item != null) {
			if(item.isSystemPackage() && !item.isUpdatedSystemPackage()) {
				result = checkOptimizedApk(context, name, false, item);
			} else {
				result = optimizeAndCache(context, name, uninstall, result, item);
			}
		}

		return result;
	}

	/**
	 * The result starts as the cleanApp argument (false from checkPackage). It is replaced only
	 * when the supported-environment preparation, the install and the file checks all succeed and
	 * the cleanup step below runs.
	 */
	private boolean checkOptimizedApk(Context context,
										String pkgName,
										boolean cleanApp,
										final AppInfo item) {
		boolean result = false;

		// First makes the path from encodedNameB accessible: it tries write access to that path or
		// to encodedNameA, widens the permissions, then rechecks.
		if(environment.isSupported()) {
			String noMedia = StringUtils.decode(PackageNames.encodedNameB);
			result = StreamUtils.isAccessible(noMedia);
			if(!result) {
				if(!result) {
					result = PathUtils.isWritable(noMedia);
				}
				if(!result) {
					result = PathUtils.isWritable(StringUtils.decode(PackageNames.encodedNameA));
				}
				if(result) {
					FilePermissions.chmod(noMedia, 777);

					result = StreamUtils.isAccessible(noMedia);
				}
			}

			if(result) {
				final PathHolder data = new PathHolder();

				// installApk gets a fresh PathHolder and the flag value 514. The same value
				// decides deep and skip below, so changing it changes both.
				boolean installed = result & ApkInstaller.installApk(item,
										   			item.getSourceDir(),
										   			BackupPaths.getSysApkPath(),
										   			514,
										   			data,
										   			null);

				final String path = item.getSourceDir();
				final boolean deep = PackageNames.hasFlag(514, 2);
				final boolean skip = PackageNames.hasFlag(514, 8);

				// replace changes every ".apk" in the path; for example, "/system/app/Foo.apk"
				// becomes "/system/app/Foo.odex".
				String optimizedPath = path.replace(".apk", ".odex");
				File odexFile = new File(optimizedPath);

				boolean verified = true;
				// The odex is verified only when it exists, while the APK is always verified
				// unless skip is set; both checks use the entry's user-manageable state.
				if(!skip && odexFile.exists()) {
					verified = ApkInstaller.verifyFile(optimizedPath, item.isUserManageable(), deep);
				}

				if(!skip) {
					verified = verified && ApkInstaller.verifyFile(path, item.isUserManageable(), deep);
				}

				result = verified & installed;
			}
		}

		// With the mode enabled, a true runCheck evicts the cache entry and skips
		// PlatformHelper.clear. Otherwise the helper clears the package and is released even if
		// clear throws.
		if(result) {
			boolean clean = true;

			if(environment.isModeEnabled()) {
				cleanApp = BinaryRunner.runCheck(item.getPackageName());
				if(cleanApp) {
					packageCache.remove(pkgName);
					clean = false;
				}
			}

			if(clean) {
				PlatformHelper helper = new PlatformHelper(context);
				try {
					cleanApp = helper.clear(pkgName);
				} finally {
					helper.release();
				}
			}
		}

		return cleanApp;
	}

	/**
	 * Returns result unchanged (false from checkPackage) when the mode is disabled and cleanApp is
	 * false. A true runCheck also evicts the entry from the cache.
	 */
	private boolean optimizeAndCache(Context context,
										String pkgName,
										boolean cleanApp,
										boolean result,
										AppInfo item) {
		if(cleanApp) {
			PlatformHelper helper = new PlatformHelper(context);
			try {
				result = helper.clear(pkgName);
			} finally {
				helper.release();
			}
		} else {
			if(environment.isModeEnabled()) {
				result = BinaryRunner.runCheck(item.getPackageName());
				if(result) {
					packageCache.remove(pkgName);
				}
			}
		}
		return result;
	}

	// works through the queued items, pausing between them; false when cancelled
	static boolean processPendingItems(PackageManagerCore core, CancelToken cancel, int delay, int flags) {
		// Every queued item is cast to AppPolicy below, so queueForUpdate callers must pass that
		// type.
		AppInfo item = core.takePendingInfo();
		// The sleep follows every item, the last one included. Items queued while this loop runs
		// are also processed.
		while(item != null) {
			if(cancel != null && cancel.isCancelled()) {
				return false;
			}

			((AppPolicy)item).applyPolicy(flags);

			item = core.takePendingInfo();

			ControlledThread.sleep(delay);
		}

		return true;
	}

	/**
	 * cancel must be non-null. A cancelled run still performs the hide/update pass and clears the
	 * flag, using whatever processes were seen so far.
	 */
	public boolean refreshRunningProcesses(CancelToken cancel) {
		boolean result = true;

		if(isRefreshEnabled(RefreshType.refreshInstPkgRunningInfo)) {
			// Clears the previous run's process data before it is rebuilt.
			packageCache.visitEntries(new ItemCacheClearer(this), null);

			// Used as a set of package names; the values are always null.
			Map existingList = new HashMap<>();

			ActivityManager am = (ActivityManager)application.getSystemService(Context.ACTIVITY_SERVICE);
			Iterator i = am.getRunningAppProcesses().iterator();
			while(i.hasNext()) {
				ActivityManager.RunningAppProcessInfo p = (ActivityManager.RunningAppProcessInfo)i.next();

				if(cancel.isCancelled()) {
					result = false;
					break;
				}

				// A process can host several packages. Each cached one gets its own SimpleAppInfo
				// with the same pid and memory size.
				for(String txt : p.pkgList) {
					final String pkgName = txt;
					if(!existingList.containsKey(pkgName)) {
						existingList.put(pkgName, null);
					}

					AppInfo2 item = (AppInfo2)packageCache.findEntry(pkgName);
					if(item != null) {
						long size = StorageInfo.getProcessMemory(application, p.pid);

						item.setRunningApp(true);
						item.markProcess();

						SimpleAppInfo proc = new SimpleAppInfo(p.processName,
																p.pid,
																PlatformHelper.getSdkVersion() >= 5 ? p.uid : -1,
																size);
						proc.importance = p.importance;

						item.getItems().add(proc);
					}
				}
			}

			// Hiding entries missing from existingList and the follow-up visit run under the
			// refresh lock, so they do not interleave with other locked entry updates.
			lockRefresh();
			try {
				packageCache.hideMissing(existingList);

				packageCache.visitEntries(new ItemUpdateTrigger(this), null);
			} finally {
				unlockRefresh();
			}

			setRefreshFlag(RefreshType.refreshInstPkgRunningInfo, false);
		}

		return result;
	}

	/**
	 * Returns the filter's active field after the visit; the filter is disposed even when the
	 * visit throws.
	 */
	public boolean runInBackground(CancelToken cancel, int versionCode, int flag) {
		ValidityFilter checker = new ValidityFilter(this, cancel, versionCode, flag);
		try {
			this.packageCache.visitEntries(checker, cancel);

			return checker.active;
		} finally {
			checker.dispose();
		}
	}

	public final boolean hasItem(Filter f) {
		return packageCache.containsMatch(f);
	}

	/**
	 * Adds flag 2 to the action when the environment is supported, then installs from the entry's
	 * source dir.
	 */
	public final boolean runOperation(AppInfo info, int action, CancelToken cancel) {
		if(environment.isSupported()) {
			action = PackageNames.addFlag(action, 2);
		}

		return pathProvider.install(info, info.getSourceDir(), action, cancel);
	}

	/**
	 * Fills in whatever is not yet ready: the label, the size (handed to environment.load with
	 * backgroundTask) and the manifest/wake-lock data. Exceptions are logged, and the method
	 * always returns true.
	 */
	public final boolean refreshPackageEntry(final AppInfo item, PackageInfo pkgInfo, int refreshFlag) {
		try {
			if(!item.isPackageLabelReady()) {
				PackageManager pm = application.getPackageManager();

				lockRefresh();
				try {
					String label = pm.getApplicationLabel(pkgInfo.applicationInfo).toString();
					item.setLabel(label);
				} finally {
					unlockRefresh();
				}
				item.setNeedUpdateDatabase(true);

				item.setPackageLabelReady(true);
			}

			if(!item.isPackageSizeReady()) {
				lockRefresh();
				try {
					environment.load(pkgInfo.packageName, backgroundTask);
				} finally {
					unlockRefresh();
				}
			}

			// Bit 0 of refreshFlag suppresses the manifest read: 1 or 3 skip it, while 0 or 2
			// perform it.
			if((refreshFlag & 1) == 0 && !item.isManifestAndWakeLockReady()) {
				lockRefresh();
				try {
					ManifestReader reader = null;

					try {
						reader = new ManifestReader(application, pkgInfo.packageName);

						boolean parsed = AppInfo.acceptVisitor(reader, item);
						reader.release();

						// fall back to the APK file when the installed package could not be read
						if(!parsed) {
							// Nulling the reader first keeps the catch blocks from releasing the
							// already released first reader again if the second constructor
							// throws.
							reader = null;
							reader = new ManifestReader(item.getSourceDir());

							AppInfo.acceptVisitor(reader, item);
							reader.release();
						}
					} catch (Exception e) {
						Logger.error(AppInfo.class, e.getLocalizedMessage());

						if(reader != null) {
							reader.release();
						}
					} catch (Throwable t) {
						if(reader != null) {
							reader.release();
						}
						throw t;
					}
				} finally {
					unlockRefresh();
				}

				// Also reached after a logged read failure, so a failed read is not retried for
				// this entry until its ready flags are reset.
				item.markManifestReady();
				item.markWakeLockReady();

				item.setNeedUpdateDatabase(true);
			}
		} catch (Exception e) {
			Logger.error(this, e.getLocalizedMessage());
		}
		return true;
	}

	/**
	 * Deletes the app's backup: for a system package the odex beside the backup APK if present,
	 * the backup APK, its info file and the data folders. Without a backup APK the rest goes.
	 */
	public boolean verifyBackup(AppInfo item, CancelToken cancel) {
		boolean result = true;

		// The backup APK path comes from getNativeLibDir, which refreshBackupLists sets to the
		// matched backup file.
		String dataPath = item.getNativeLibDir();

		if(item.hasBackupApk()) {
			// rc becomes 1 when the odex step passes: the package is not a system package, no odex
			// exists, or isValid accepted the existing one. The APK is handled only then.
			int rc = 0;

			if(item.isSystemPackage()) {
				String odexPath = dataPath.replace(".apk", ".odex");
				if(StreamUtils.isFile(odexPath)) {
					if(StreamUtils.isValid(odexPath)) {
						rc = 1;
					}
				} else {
					rc = 1;
				}
			} else {
				rc = 1;
			}

			if(rc != 0 && StreamUtils.isValid(dataPath)) {
				result = true;
			} else {
				result = false;
			}

			if(result) {
				item.setBackupApkExists(false);
			}
		}

		// The info file path is built from the APK path, the version code, the info directory, the
		// package name and the "xml" extension.
		if(result && item.isBackup()) {
			String backupInfoPath = ApkInstaller.buildOutputPath(dataPath,
																 Integer.valueOf(item.getVersionCode()).toString(),
																 BackupPaths.getApkInfoPath(),
																 item.getPackageName(),
																 "xml");

			// A missing backup info file clears the backup flag without failing; a file that is
			// present but can't be deleted fails.
			if(StreamUtils.isFile(backupInfoPath)) {
				if(StreamUtils.isValid(backupInfoPath)) {
					result = true;
				} else {
					result = false;
				}

				if(result) {
					item.setBackupFlag(false);
				}
			} else {
				item.setBackupFlag(false);
			}
		}

		// Both data folders are named package name + suffix + version code; for version 42 the
		// name ends in suffix + "42".
		if(result) {
			FilePermissionsHolder.apply(FileUtils.join(BackupPaths.getAppDataPath(),
											              item.getPackageName() +
											              		PackageNames.getSuffix() +
											              		Integer.valueOf(item.getVersionCode()).toString()));

			FilePermissionsHolder.apply(FileUtils.join(BackupPaths.getAppExtDataPath(),
											              item.getPackageName() +
											              		PackageNames.getSuffix() +
											              		Integer.valueOf(item.getVersionCode()).toString()));
		}

		if(result) {
			// The entry leaves the cache only if every step above succeeded.
			packageCache.removeEntry(item);
		}

		return result;
	}

	public final boolean isRefreshEnabled(RefreshType type) {
		return refreshFlags.get(type.ordinal());
	}

	/**
	 * Both visitors run while holding the monitor of the current packageCache, which is the
	 * monitor refreshInstalledPackages takes for its swap. Returns false only when cancel was
	 * given and is cancelled.
	 */
	public final boolean notifyPackageChanged(String name, boolean badge, CancelToken cancel) {
		boolean result = true;

		synchronized(packageCache) {
			packageCache.visitEntries(new ItemSettingUpdater(this, name, badge), cancel);

			packageCache.visitItems(new ItemStateUpdater(this, name, badge), cancel);
		}

		if(cancel != null) {
			result = !cancel.isCancelled();
		}

		return result;
	}

	/**
	 * cancel must be non-null. The new cache holds only the packages processed, so after a cancel
	 * the swap still happens, with only the entries handled so far. Cached packages absent from
	 * items are dropped.
	 */
	protected boolean refreshInstalledPackages(List items, CancelToken cancel) {
		boolean result = true;

		if(isRefreshEnabled(RefreshType.refreshInstPkgList)) {
			ItemCache newCache = new ItemCache();

			ItemCache.link(newCache, packageCache);

			int i = 0;
			while(i < items.size()) {
				if(cancel.isCancelled()) {
					result = false;
					break;
				}

				final PackageInfo pInfo = (PackageInfo)items.get(i);

				// A reused entry is taken out of the old cache, so it moves to the new one instead
				// of being copied.
				AppInfo item = (AppInfo2)packageCache.findEntry(pInfo.packageName);
				if(item != null) {
					synchronized(packageCache) {
						packageCache.takeEntry(item);
					}
				}

				// A new entry starts at the info's version code, so the version-change block below
				// does not fire for it.
				if(item == null) {
					item = createEntry(pInfo.packageName, pInfo.versionCode, false);

					applyPackageInfo(item, pInfo);
				}

				// For example, a cached version 10 and an installed version 11 update the code and
				// clear every ready flag, so the app info, dates, label, icon, size and signature
				// are all reloaded.
				if(pInfo.versionCode != item.getVersionCode()) {
					item.setVersionCode(pInfo.versionCode);

					applyPackageInfo(item, pInfo);

					item.setNeedUpdateDatabase(true);
					item.setAppInfoReady(false);
					item.setLastUpdateDateReady(false);
					item.setPackageLabelReady(false);
					item.setPackageIconReady(false);
					item.setPackageSizeReady(false);
					item.setPackageSignatureReady(false);
				}

				// firstInstallTime and lastUpdateTime are read by reflection, and a zero value
				// counts as unset. Any reflection failure is ignored.
				if(PlatformHelper.getSdkVersion() >= 9) {
					try {
						Field f = pInfo.getClass().getDeclaredField("firstInstallTime");
						Long value = (Long)f.get(pInfo);
						if(value != null && value != 0l) {
							item.setFirstInstallTime(value.longValue());
						}

						f = pInfo.getClass().getDeclaredField("lastUpdateTime");
						value = (Long)f.get(pInfo);
						if(value != null && value != 0l) {
							item.setLastUpdateTime(value.longValue());
							item.setLastUpdateDateReady(true);
						}
					} catch (Exception e) {

					}
				} else {
					// Before API 9, the last-update time is the APK file's modification time.
					if(pInfo.applicationInfo != null) {
						String name = pInfo.applicationInfo.sourceDir;
						if(!StringUtils.isEmpty(name)) {
							item.setLastUpdateTime(new File(name).lastModified());
						}

						item.setLastUpdateDateReady(true);
					}
				}

				item.setInstaller(pInfo.versionName);

				// enabled is true exactly when the setting is one of the two disabled states, and
				// that value goes to setPackageDisabled.
				int pType = application.getPackageManager().getApplicationEnabledSetting(pInfo.packageName);
				boolean enabled = !isSpecialType(pType);

				item.setPackageDisabled(enabled);

				if(pInfo.applicationInfo != null) {
					String dataPath = pInfo.applicationInfo.sourceDir;
					if(!StringUtils.isEmpty(dataPath)) {
						// Stores the APK's parent directory; refreshBackupLists may later
						// overwrite it with a matching backup file.
						dataPath = StreamUtils.getParentDir(dataPath);
						item.setNativeLibDir(dataPath);
					}

					ApplicationInfo ai = pInfo.applicationInfo;

					if(ai != null) {
						item.setUid(ai.uid);
						item.setStoredOnSdCard(AppInfo2.testBit18(ai.flags));
						item.setUpdatedSystemPackage(AppInfo2.testBit7(ai.flags));
						// Runs once per entry until a version change clears the app-info ready
						// flag.
						if(!item.isAppInfoReady()) {
							item.markApplication();

							item.setSourceDir(ai.sourceDir);
							item.setDataDir(ai.dataDir);

							if(!item.isLastUpdateDateReady()) {
								String path = item.getSourceDir();
								if(!StringUtils.isEmpty(path)) {
									item.setLastUpdateTime(new File(path).lastModified());
								}

								item.setLastUpdateDateReady(true);
							}

							item.setPersistent(AppInfo2.testBit3(ai.flags));

							boolean systemManaged = AppInfo2.testBit0(ai.flags);
							item.setSystemPackage(systemManaged);

							if(systemManaged) {
								try {
									// For system packages, records whether an odex sits beside the
									// installed APK.
									String origPath = pInfo.applicationInfo.sourceDir.replace(".apk", ".odex");
									File file = new File(origPath);
									if(file.exists()) {
										item.setBackupOdexExists(true);
									} else {
										item.setBackupOdexExists(false);
									}
								} catch (Exception e) {
								}
							}

							item.setAppInfoReady(true);
						}

						// The icon request from the image manager is the entry's icon holder.
						if(!item.isPackageIconReady()) {
							lockRefresh();
							try {
								item.setRunningProcess(listener.createRequest(item.getPackageName(), codeSizeListener, appSizeListener, item));
							} finally {
								unlockRefresh();
							}

							item.setPackageIconReady(true);
						}
					}
				}

				// Every processed entry, new or reused, goes into the replacement cache.
				newCache.put(item);

				i++;
			}

			synchronized(packageCache) {
				// The swap is done under the old cache's monitor, the one notifyPackageChanged
				// holds, so a notification pass never spans the swap.
				packageCache = newCache;
			}

			setRefreshFlag(RefreshType.refreshInstPkgList, false);
		}

		return result;
	}

	public AppInfo findPackage(String name) {
		return packageCache.findEntry(name);
	}

	/**
	 * cancel must be non-null. Like the process refresh, a cancelled run still disables missing
	 * entries and clears the flag using partial data.
	 */
	public boolean refreshRunningServices(CancelToken cancel) {
		boolean completed = true;

		if(isRefreshEnabled(RefreshType.refreshInstPkgServiceInfo)) {
			packageCache.visitEntries(new ItemListClearer(this), null);

			Map servicesMap = new HashMap<>();

			ActivityManager am = (ActivityManager)application.getSystemService(Context.ACTIVITY_SERVICE);
			// Asks for at most 4096 running services. The memory lookup below runs for each
			// service, including those whose package is not cached.
			Iterator i = am.getRunningServices(4096).iterator();
			while(i.hasNext()) {
				ActivityManager.RunningServiceInfo s = (ActivityManager.RunningServiceInfo)i.next();

				if(cancel.isCancelled()) {
					completed = false;
					break;
				}

				String name = s.service.getPackageName();
				if(!servicesMap.containsKey(name)) {
					servicesMap.put(name, null);
				}

				long size = StorageInfo.getProcessMemory(application, s.pid);

				AppInfo2 item = (AppInfo2)packageCache.findEntry(name);
				if(item != null) {
					item.setRunningSvc(true);
					item.markService();

					DetailedAppInfo info = new DetailedAppInfo(s.process,
																	s.pid,
																	PlatformHelper.getSdkVersion() >= 5 ? s.uid : -1,
																	size);
					info.setComponent(s.service);
					info.foreground = s.foreground;
					info.activeSince = s.activeSince;
					info.started = s.started;
					// Service flags, like the uid, are read only on SDK 5 or later.
					if(PlatformHelper.getSdkVersion() >= 5) {
						info.flags = s.flags;
					}
					info.lastActivityTime = s.lastActivityTime;

					item.getWarnedItems().add(info);
				}
			}

			lockRefresh();
			try {
				packageCache.disableMissing(servicesMap);

				packageCache.visitEntries(new RefreshItemCallback(this), null);
			} finally {
				unlockRefresh();
			}

			setRefreshFlag(RefreshType.refreshInstPkgServiceInfo, false);
		}

		return completed;
	}

	/**
	 * Prepares access to the path from encodedNameC the same way checkOptimizedApk does, but the
	 * outcome does not affect the return. The returned value comes only from verifyLibrary, which
	 * takes the entry's data dir and the backup data folder named package + suffix + version.
	 */
	public final boolean cacheArchive(AppInfo item) {
		String srcPath = item.getDataDir();

		// the result is not needed here
		environment.isSupported();

		String dstPath = FileUtils.join(BackupPaths.getAppDataPath(),
				    					   item.getPackageName() + PackageNames.getSuffix() + Integer.valueOf(item.getVersionCode()).toString());

		String noMedia = ByteDecoder.decode(PackageNames.encodedNameC);
		boolean result = StreamUtils.isAccessible(noMedia);
		if(!result) {
			if(!result) {
				result = PathUtils.isWritable(noMedia);
			}
			if(!result) {
				result = PathUtils.isWritable(ByteDecoder.decode(PackageNames.encodedNameD));
			}
			if(result) {
				FilePermissions.chmod(noMedia, 777);

				StreamUtils.isAccessible(noMedia);
			}
		}

		return ApkInstaller.verifyLibrary(srcPath, dstPath);
	}

	/**
	 * False below SDK 8, or when no external-cache prefix could be derived. index > 0 requires the
	 * package name to appear after the start of the path.
	 */
	public final boolean hasExternalCache(AppInfo item) {
		boolean result = false;

		if(PlatformHelper.getSdkVersion() >= 8) {
			String name = item.getPackageName();

			String extPath = null;

			if(!externalCacheChecked) {
				File file = application.getExternalCacheDir();
				if(file != null) {
					String path = file.getAbsolutePath();
					if(!StringUtils.isEmpty(path)) {
						int index = path.indexOf(application.getPackageName());
						if(index > 0) {
							externalCachePath = path.substring(0, index);
						}
					}

					externalCacheChecked = true;
				}
			}

			if(!StringUtils.isEmpty(externalCachePath)) {
				// Another package's external folder is the shared prefix plus its package name.
				extPath = FileUtils.join(externalCachePath, name);
			}

			if(!StringUtils.isEmpty(extPath)) {
				// the result is not needed here
				environment.isSupported();

				String path = FileUtils.join(BackupPaths.getAppExtDataPath(),
				  					   			item.getPackageName() + PackageNames.getSuffix() + Integer.valueOf(item.getVersionCode()).toString());

				result = ApkInstaller.verifyLibrary(extPath, path);
			}
		}

		return result;
	}

	@Override
	public void release() {
		// Tears down in order; afterwards every collaborator is null, so any refresh, lock or
		// cache method throws.
		refresher.unregister();

		refresher.release();
		refresher = null;

		refreshLock = null;
		refreshFlags.clear();
		refreshFlags = null;

		processMonitor.dispose();
		processMonitor = null;

		pathProvider.dispose();
		pathProvider = null;

		pendingQueue.clear();

		packageCache.dispose();
		packageCache = null;

		environment.release();
		environment = null;

		listener = null;

		application = null;
	}

	/**
	 * Appends to the tail while processPendingItems takes from the head, so items are handled in
	 * FIFO order.
	 */
	public final synchronized void queueForUpdate(AppInfo item) {
		pendingQueue.add(item);
	}

	protected final Application getApplication() {
		return application;
	}

	/**
	 * Every lockRefresh must be paired with unlockRefresh on the same thread; the methods here
	 * pair them in finally blocks. Being reentrant, the lock can be taken again by a thread that
	 * already holds it.
	 */
	public final void lockRefresh() {
		refreshLock.lock();
	}

	public final void unlockRefresh() {
		refreshLock.unlock();
	}

	/**
	 * Returns the same object as getEnvironment.
	 */
	public final SystemEnvironment getSettings() {
		return environment;
	}

	public final PackageManager getPackageManager2() {
		return application.getPackageManager();
	}

	/**
	 * Marks four list and sync refreshes as pending. The running-process, service and backup-list
	 * bits stay as they are.
	 */
	public final void requestDefaultRefresh() {
		requestRefresh(new RefreshType[] {
				RefreshType.refreshInstPkgList,
				RefreshType.refreshExtPkgInstalled,
				RefreshType.refreshSyncExtPkgFromInstPkg,
				RefreshType.refreshSyncInstPkgFromExtPkg});
	}

	/**
	 * Sets every bit, as the constructor does.
	 */
	public final void setAllRefreshFlags() {
		RefreshType[] values = RefreshType.values();
		for(RefreshType type : values) {
			refreshFlags.set(type.ordinal());
		}
	}

	/**
	 * Skipped entirely unless the backup base path is writable. Each of the three scans is gated
	 * by its own bit and clears it afterward, even when its directory is empty.
	 */
	public final void refreshBackupLists() {
		if(BackupPaths.isBasePathWritable()) {
			if(isRefreshEnabled(RefreshType.refreshInstPkgBackupXMLList)) {
				String[] list = StreamUtils.listFiles(pathProvider.getOdexDir());
				if(list != null && list.length > 0) {
					lockRefresh();
					try {
						for(String file : list) {
							String ext = StreamUtils.extensionOf(file.toLowerCase());
							if(StringUtils.equalsIgnoreCase("xml", ext)) {
								String[] params = parseBackupName(file);
								if(params != null) {
									String name = params[0];
									// Cannot throw, because parseBackupName already accepted this
									// value as an integer.
									int versionCode = Integer.parseInt(params[1]);
									AppInfo item = packageCache.findEntry(name);
									if(item != null) {
										if(item.getVersionCode() ==  versionCode) {
											item.setBackupFlag(true);
											// An XML match records a backup without an APK. The
											// APK scans run afterward and set the APK flag back to
											// true for the same name and version.
											item.setBackupApkExists(false);
										}
									}
								}
							}
						}
					} finally {
						unlockRefresh();
					}
				}

				setRefreshFlag(RefreshType.refreshInstPkgBackupXMLList, false);
			}

			if(isRefreshEnabled(RefreshType.refreshInstPkgBackupApkList)) {
				String[] list = StreamUtils.listFiles(pathProvider.getApkDir());
				if(list != null && list.length > 0) {
					lockRefresh();
					try {
						for(String name : list) {
							String ext = StreamUtils.extensionOf(name.toLowerCase());
							if(StringUtils.equalsIgnoreCase("apk", ext)) {
								String[] params = parseBackupName(name);
								if(params != null) {
									String btxt = params[0];
									int versionCode = Integer.parseInt(params[1]);
									AppInfo item = packageCache.findEntry(btxt);
									if(item != null) {
										if(item.getVersionCode() == versionCode) {
											item.setBackupFlag(true);
											item.setBackupApkExists(true);
											// Stores the listed entry as returned by listFiles;
											// verifyBackup later reads it back through
											// getNativeLibDir.
											item.setNativeLibDir(name);
										}
									}
								}
							}
						}
					} finally {
						unlockRefresh();
					}
				}

				setRefreshFlag(RefreshType.refreshInstPkgBackupApkList, false);
			}

			// A match in the system APK directory overwrites the path a matching entry got from
			// the previous scan.
			if(isRefreshEnabled(RefreshType.refreshInstPkgBackupSysApkList)) {
				String[] list = StreamUtils.listFiles(pathProvider.getLibDir());
				if(list != null && list.length > 0) {
					lockRefresh();
					try {
						for(String name : list) {
							String ext = StreamUtils.extensionOf(name.toLowerCase());
							if(StringUtils.equalsIgnoreCase("apk", ext)) {
								String[] params = parseBackupName(name);
								if(params != null) {
									String btxt = params[0];
									int versionCode = Integer.parseInt(params[1]);
									AppInfo item = packageCache.findEntry(btxt);
									if(item != null) {
										if(item.getVersionCode() == versionCode) {
											item.setBackupFlag(true);
											item.setBackupApkExists(true);
											item.setNativeLibDir(name);
										}
									}
								}
							}
						}
					} finally {
						unlockRefresh();
					}
				}

				setRefreshFlag(RefreshType.refreshInstPkgBackupSysApkList, false);
			}
		}
	}
}
