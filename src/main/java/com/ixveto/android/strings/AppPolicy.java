/*
 * Per-app policy entry that maps each Permission group to the ordinal of a ProtectionLevel
 * describing the app's current state, and turns that ordinal into an icon Request through its
 * AppEntryManager. resolveState picks the plain level when the app holds the permission or setting
 * and the _Gray level when it does not, with extra branches for messages, location, internet,
 * autorun, kill and backup. getHolderFor then asks the manager for the Request at that ordinal.
 * Once release() clears the manager, resolveState returns -1, getHolderFor null and applyPolicy
 * false.
 */
package com.ixveto.android.strings;

import com.ixveto.android.core.apps.contract.AppEntry;
import com.ixveto.android.core.apps.contract.AppEntryManager;
import com.a.c.a.g.Request;
import com.common.util.lang.IndexUtils;
import com.a.d.a.StringUtils;

public class AppPolicy extends AppInfo implements AppEntry {

	/**
	 * Cleared by release(); acquireHolder, applyPolicy and getHolderFor copy it into a local once,
	 * then null-check and use that copy.
	 */
	private AppEntryManager manager = null;

	public AppPolicy(AppEntryManager manager, String packageName, int uid) {
		super(packageName, uid);
		this.manager = manager;
	}

	/**
	 * Returns -1 when the manager is null or permGroup fails the range check against the 17
	 * Permission constants; e.g. permGroup 2 is CanAccessCamera and gives Camera's ordinal when
	 * hasCameraPermission() is true, else Camera_Gray's.
	 */
	public int resolveState(int permGroup) {
		int resId = -1;
		if (manager != null
				&& IndexUtils.isInRange(permGroup, Permission.values().length)) {
			switch (Permission.values()[permGroup]) {

			case CanMakePhoneCall:
				resId = hasCallPermission() ? ProtectionLevel.PhoneCall
						.ordinal() : ProtectionLevel.PhoneCall_Gray.ordinal();
				break;

			case CanAccessMessage:
				// Four outcomes: send and receive, send only, receive only, or SendMessage_Gray
				// when the app can do neither.
				boolean receiveSms = hasReceiveSmsPermission();
				if (hasSmsSendPermission()) {
					resId = receiveSms ? ProtectionLevel.SendAndReceiveMessage
							.ordinal() : ProtectionLevel.SendMessage.ordinal();

				} else {
					resId = receiveSms ? ProtectionLevel.ReceiveMessage
							.ordinal() : ProtectionLevel.SendMessage_Gray
							.ordinal();
				}
				break;

			case CanAccessCamera:
				resId = hasCameraPermission() ? ProtectionLevel.Camera
						.ordinal() : ProtectionLevel.Camera_Gray.ordinal();
				break;

			case CanAccessContact:
				resId = hasContactsPermission() ? ProtectionLevel.Contact
						.ordinal() : ProtectionLevel.Contact_Gray.ordinal();
				break;

			case CanAccessGmailAccount:
				resId = hasAccountPermission() ? ProtectionLevel.Gmail
						.ordinal() : ProtectionLevel.Gmail_Gray.ordinal();
				break;

			case CanReadPhoneState:
				resId = hasPhoneStatePermission() ? ProtectionLevel.PhoneState
						.ordinal() : ProtectionLevel.PhoneState_Gray.ordinal();
				break;

			case CanAccessLocation:
				// Fine location wins over coarse: GPSLocation is chosen without asking
				// hasLocationPermission.
				if (hasFineLocationPermission()) {
					resId = ProtectionLevel.GPSLocation.ordinal();
				} else {
					resId = hasLocationPermission() ? ProtectionLevel.Location
							.ordinal() : ProtectionLevel.Location_Gray
							.ordinal();
				}
				break;

			case CanAccessBookmark:
				resId = hasBookmarkPermission() ? ProtectionLevel.Bookmark
						.ordinal() : ProtectionLevel.Bookmark_Gray.ordinal();
				break;

			case CanAccessInternet:
				// Without the internet permission the result is Internet_Gray; with it, a custom
				// firewall setting takes priority over the per-network block flags.
				if (hasInternetPermission()) {
					if (isCustomFirewall()) {
						resId = ProtectionLevel.Internet_Custom.ordinal();

					} else {
						boolean dataBlocked = is2G3GBlocked();
						boolean wifiBlocked = isWifiBlocked();
						// Levels name what still works: mobile blocked alone leaves Internet_Wifi,
						// Wi-Fi blocked alone leaves Internet_2g3g, both blocked give
						// Internet_Blocked, neither gives Internet.
						if (dataBlocked && wifiBlocked) {
							resId = ProtectionLevel.Internet_Blocked.ordinal();

						} else if (dataBlocked) {
							resId = ProtectionLevel.Internet_Wifi.ordinal();

						} else if (wifiBlocked) {
							resId = ProtectionLevel.Internet_2g3g.ordinal();

						} else {
							resId = ProtectionLevel.Internet.ordinal();
						}
					}

				} else {
					resId = ProtectionLevel.Internet_Gray.ordinal();
				}
				break;

			case AppBlocked:
				resId = isPackageDisabled() ? ProtectionLevel.AppBlocked
						.ordinal() : ProtectionLevel.AppBlocked_Gray.ordinal();
				break;

			case CanAutoRun:
				// Only apps with unsafe receivers get an active autorun level: AutoRun_Safe when
				// the autorun setting was modified, AutoRun otherwise.
				if (isUnsafeReceiver()) {
					resId = isAutorunModified() ? ProtectionLevel.AutoRun_Safe.ordinal()
							: ProtectionLevel.AutoRun.ordinal();

				} else {
					resId = ProtectionLevel.AutoRun_Gray.ordinal();
				}
				break;

			case CanAccessWakeLock:
				resId = hasWakeLockPermission() ? ProtectionLevel.WakeLock
						.ordinal() : ProtectionLevel.WakeLock_Gray.ordinal();
				break;

			case HasAD:
				resId = hasAdSdk() ? ProtectionLevel.HasAD.ordinal()
						: ProtectionLevel.HasAD_Gray.ordinal();
				break;

			case StoreInSDCard:
				resId = isStoredOnSdCard() ? ProtectionLevel.StoreInSD
						.ordinal() : ProtectionLevel.StoreInSD_Gray.ordinal();
				break;

			case ConfigKillApp:
				// Force-kill is checked first, so an app flagged both force-kill and do-not-kill
				// shows ForceKill.
				if (isForceKill()) {
					resId = ProtectionLevel.ForceKill.ordinal();

				} else if (isDoNotKill()) {
					resId = ProtectionLevel.DoNotKill.ordinal();

				} else {
					resId = ProtectionLevel.DoNotKill_Gray.ordinal();
				}
				break;

			case Backup:
				// A backed-up app shows BackupAppData when both APK and data exist, BackupApk for
				// the APK alone and BackupInfo with no APK; an app not backed up shows Backup_Lock
				// if private, else Backup_Gray.
				if (isBackup()) {
					if (hasBackupApk()) {
						resId = hasBackupAppData() ? ProtectionLevel.BackupAppData
								.ordinal() : ProtectionLevel.BackupApk
								.ordinal();

					} else {
						resId = ProtectionLevel.BackupInfo.ordinal();
					}

				} else if (isPrivatePackage()) {
					resId = ProtectionLevel.Backup_Lock.ordinal();

				} else {
					resId = ProtectionLevel.Backup_Gray.ordinal();
				}
				break;

			case InstalledApp:
				resId = isInstalledPackage() ? ProtectionLevel.InstalledApp
						.ordinal()
						: ProtectionLevel.InstalledApp_Gray.ordinal();
				break;
			}
		}
		return resId;
	}

	public final AppEntryManager getManager() {
		return manager;
	}

	public final String getPackageName2() {
		return getPackageName();
	}

	public final String getDisplayName2() {
		return StringUtils.isEmpty(getDisplayName()) ? "" : getDisplayName();
	}

	@Override
	public void release() {
		// The manager is cleared before the superclass release so later calls take their
		// no-manager paths.
		this.manager = null;
		super.release();
	}

	@Override
	public final synchronized String describe() {
		StringBuilder sb = new StringBuilder();
		return sb.toString();
	}

	@Override
	public final Request acquireHolder() {
		// When there is no running-process holder or its fetch(false) yields nothing, the
		// manager's Default icon is used instead and this entry is queued for update through
		// removeApp; with no manager the original holder, possibly null, is returned.
		Request holder = getRunningProcess();
		if (holder == null || holder.fetch(false) == null) {
			AppEntryManager manager = this.manager;
			if (manager != null) {
				holder = manager.getDefaultHolder();
				manager.removeApp(this);
			}
		}
		return holder;
	}

	@Override
	public final boolean applyPolicy(int permission) {
		AppEntryManager manager = this.manager;
		// Passes this entry and the permission as flags to the manager's loadPackageInfo, which
		// reloads the package from the system.
		return manager != null ? manager.loadPackageInfo(this, permission) : false;
	}

	@Override
	public final Request getHolderFor(int permGroup) {
		// A -1 state, from a bad group or a released entry, gives null without touching the
		// manager.
		int resId = resolveState(permGroup);
		if (resId != -1) {
			AppEntryManager manager = this.manager;
			if (manager != null) {
				return manager.getResultHolder(resId);
			}
		}
		return null;
	}

	@Override
	public final void refreshHolder() {
		Request holder = getRunningProcess();
		// Calls fetch(true) only when fetch(false) found no icon.
		if (holder != null && holder.fetch(false) == null) {
			holder.fetch(true);
		}
	}

	/**
	 * Auto-run is controlled through the receivers that start the app.
	 */
	public final boolean canControlAutorun() {
		return isUnsafeReceiver();
	}

	public final boolean canViewOnMarket() {
		return !isSystemPackage();
	}
}
