/*
 * Gathers an app manager's helper calls into one object. Package actions such as launching,
 * killing, clearing, enabling and uninstalling pass through to a PackageHelper built from the
 * given context. The static methods read and write flags in the default SharedPreferences and fill
 * the global PackageRegistry and OpsCatalog tables. The fill methods clear a CheckableItemList and
 * add a fixed run of icon and label items, so the order of calls fixes each item's position.
 * addPolicyIcon turns one policy state of an app into an icon and label appended to a shared
 * IconStrip. The constructor creates the helper, icon strip and notices object together from one
 * context, and dispose releases them together; after that, the instance methods that touch them
 * can no longer be used.
 */
package com.ixveto.android.appmanager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.IPackageDataObserver;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.ixveto.android.R;
import com.ixveto.android.config.AppConfig;
import com.ixveto.android.strings.AppEntryList;
import com.ixveto.android.strings.AppInfo;
import com.ixveto.android.strings.AppInfo2;
import com.ixveto.android.shared.core.model.AppItem;
import com.ixveto.android.strings.AppLocationEntry;
import com.ixveto.android.strings.AppPolicy;
import com.ixveto.android.strings.PackageNames;
import com.ixveto.android.strings.PackageRegistry;
import com.ixveto.android.strings.Permission;
import com.ixveto.android.strings.ProtectionLevel;
import com.ixveto.android.shared.core.model.PolicyIcons;
import com.ixveto.android.shared.core.view.IconStrip;
import com.toolkit.base.Notice;
import com.corelib.app.AppState;
import com.toolkit.base.NoticeSettings;
import com.ixveto.android.strings.AppCategory;
import com.common.util.lang.IndexUtils;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.app.usage.ShellCommands;
import com.a.d.a.StringUtils;
import com.toolkit.lib.common.env.EnvChecker;
import com.toolkit.lib.system.pkg.PackageHelper;
import com.app.ops.AppOpsLoader;
import com.toolkit.lib.system.root.ops.OpsCatalog;
import com.toolkit.lib.system.shell.SystemCommands;
import com.a.c.a.Disposable;
import com.toolkit.android.core.app.DeviceInfo;
import com.app.core.base.view.ImageSource;
import com.app.core.base.view.list.CheckableItemList;
import com.toolkit.android.pm.install.ExecMode;

/**
 * Holds one PackageHelper, one IconStrip and one AppNotices per instance, and releases all three
 * through dispose as a Disposable.
 */
public final class AppPolicyManager
implements Disposable{
	/**
	 * Package helper behind nearly every instance action in this class. The constructor makes it
	 * from the context; dispose disposes it and sets it to null.
	 */
	private PackageHelper cache = null;
	/**
	 * Icon strip that addPolicyIcon appends to and getPluginValueStore hands out. It is created
	 * with true as its second argument and disposed in dispose.
	 */
	private IconStrip pluginValueStore = null;
	/**
	 * Source of every string, preference and system service the instance methods use; dispose
	 * clears it last.
	 */
	private Context context = null;
	/**
	 * The single notices object that all five getters below return.
	 */
	private AppNotices notices = null;
	
	/**
	 * Permission ordinals in a fixed order. A position in this array stands for the Permission
	 * listed there, so inserting or reordering entries changes what every later position yields.
	 */
	public final static int[] permissionIds = {
		Permission.CanMakePhoneCall.ordinal(),
		Permission.CanAccessMessage.ordinal(),
		Permission.CanAccessCamera.ordinal(),
		Permission.CanAccessContact.ordinal(),
		Permission.CanAccessGmailAccount.ordinal(),
		Permission.CanAccessBookmark.ordinal(),
		Permission.HasAD.ordinal(),
		Permission.CanAutoRun.ordinal(),
		Permission.CanAccessLocation.ordinal(),
		Permission.CanReadPhoneState.ordinal(),
		Permission.CanAccessInternet.ordinal(),
		Permission.CanAccessWakeLock.ordinal(),
		Permission.AppBlocked.ordinal(),
		Permission.StoreInSDCard.ordinal(),
		Permission.ConfigKillApp.ordinal(),
		Permission.Backup.ordinal()
		
	};

	/**
	 * Sets up an archive menu for a set of apps. An item is shown when at least one app's reset
	 * flags contain the code at its position, and it stays checked only while no app denies that
	 * code. Example: with two apps where only the second denies the code for item 3, item 3 is
	 * shown if either app contains the code, and it ends unchecked. The menu must not have more
	 * items than AppManagerActivity.actionMessageCodes has entries, and every non-null appInfo
	 * must be an AppInfo2, or the cast throws.
	 */
	public final static void fillArchiveMenu(AppEntryList list, CheckableItemList menu) {
		// A null or empty list, or a null menu, returns before the reset, so the menu keeps
		// whatever state it had.
		if(list == null || list.size() <= 0 || menu == null) {
			return;
		}
		
		// The reset comes before the loops, so the item count and states they walk are the fresh
		// ones.
		menu.resetItems();
		
		// Every item starts hidden and checked, so the loop below can only add visibility and only
		// remove checks, and the result does not depend on entry order.
		for(int i=0; i<menu.getItems().size(); i++) {
			menu.setItemVisible(i, false);
			menu.setItemChecked(i, true);
		}

		// Each entry is applied on top of the previous ones; nothing here undoes what an earlier
		// entry did.
		for(final AppLocationEntry entry : list){
			final AppInfo2 appInfo = (AppInfo2)entry.appInfo;
			
			// An entry without app info neither shows nor unchecks any item.
			if(appInfo == null) {
				continue;
			}
			
			for(int i=0; i<menu.getItems().size(); i++) {
				// Menu position i becomes a code through the activity's table, so the menu items
				// and that table must keep one shared order.
				final int index = AppManagerActivity.actionMessageCodes[i];

				if(appInfo.resetFlags().contains(index)) {
					menu.setItemVisible(i, true);
				}

				// This is tested apart from visibility above, so an item ends shown and unchecked
				// when one app contains the code and another denies it.
				if(appInfo.resetFlags().isDenied(index)) {
					menu.setItemChecked(i, false);
				}
			}
			
		}
	}

	
	/**
	 * A null context is only logged. Construction goes on and passes null to the helpers it
	 * builds.
	 */
	public AppPolicyManager(Context context){
		if(context == null){
			Logger.error(this, "Illegal Argument");
		}
		this.context = context;
		// The helper, icon strip and notices are all built from the same context and live until
		// dispose.
		cache = new PackageHelper(this.context);
		pluginValueStore = new IconStrip(this.context, true);
		notices = new AppNotices(this.context);
	}

	/**
	 * getToaster, getMessenger, getNotifier, getPermissionStore and getPrompt all return this same
	 * object, so state set through one is seen through the others.
	 */
	public final AppNotices getToaster() {
		return notices;
	}

	public final AppNotices getMessenger() {
		return notices;
	}

	public final AppNotices getNotifier() {
		return notices;
	}

	public final AppNotices getPermissionStore() {
		return notices;
	}

	public final AppNotices getPrompt() {
		return notices;
	}

	/**
	 * Gives the same answer as isPremium, which is whether BackupPaths reports its base path
	 * writable.
	 */
	public static boolean canAccessConfig() {
		return isPremium();
	}

	/**
	 * Hands the check to ShellCommands.checkBinary with the given context.
	 */
	public static boolean hasRoot(Context context) {
		return ShellCommands.checkBinary(context);
	}

	/**
	 * The quick buttons that move apps between phone and SD card show while apps can be moved.
	 */
	public final boolean isPrivacyModeOn() {
		// The result comes entirely from canMoveApps, including its SDK, environment and
		// preference checks.
		return canMoveApps();
	}

	/**
	 * Packages a batch kill leaves running: the home launcher and the live wallpaper.
	 */
	public final List getKeepList() {
		// Raw list of package names. A null home or wallpaper package is left out, so the list can
		// hold zero, one or two names.
		final List names = new ArrayList();
		if (cache.getHomePackage() != null) {
			names.add(cache.getHomePackage());
		}
		if (cache.getWallpaperPackage() != null) {
			names.add(cache.getWallpaperPackage());
		}
		return names;
	}

	/**
	 * This app itself, which a batch kill passes over.
	 */
	public final List getIgnoreList() {
		final List names = new ArrayList();
		// The list holds exactly one name: this app's own package, taken from the context.
		names.add(context.getPackageName());
		return names;
	}

	/**
	 * True for the name of an installed package.
	 */
	public final boolean containsName(String name) {
		// A null name is rejected here, so the helper is never asked about null.
		return name != null && cache.isInstalled(name);
	}

	/**
	 * Opens the system's app ops screen; false when the device has none.
	 */
	public final boolean confirmAction(Activity activity) {
		try {
			// Targets the settings component by explicit class name. Where that component does not
			// exist, startActivity throws and the catch turns it into false; a null activity ends
			// there too.
			activity.startActivity(new Intent().setClassName("com.android.settings", "com.android.settings.Settings$AppOpsSummaryActivity"));
			return true;
		} catch (Exception e) {
			Logger.error(this, ExceptionFormatter.format(e));
			return false;
		}
	}

	/**
	 * Returns an empty string when no label has been stored.
	 */
	public final static String getCustomSignLabel(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("custom_sign_label", "");
	}

	/**
	 * Stores whether the user changed the apps' marks.
	 */
	public final static void setChanged(Context context, boolean changed) {
		// commit writes synchronously before it returns; its boolean result is ignored.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("flag_marks_changed", changed).commit();
	}

	public final boolean canSetInstallLocation() {
		// Same test as hasInstallLocation, which asks the helper whether root is available.
		return hasInstallLocation();
	}

	public final boolean killProcess(AppPolicy item) {
		// Kills by the policy's package name through killPackage.
		return killPackage(item.getPackageName());
	}

	/**
	 * True for a package that is not one of the reserved names.
	 */
	public final boolean isAllowedPackage(String packageName) {
		return !PackageNames.isReserved(packageName);
	}

	/**
	 * launchApp and switchApp both launch the package with no extras, so they behave the same.
	 */
	public final boolean launchApp(String packageName) {
		return notifyEvent(packageName, null);
	}

	public final boolean switchApp(String packageName) {
		return notifyEvent(packageName, null);
	}

	public final boolean canLaunch(String packageName) {
		// Asks the helper whether the package can be launched.
		return cache.isLaunchable(packageName);
	}

	public final boolean cleanCache(String packageName) {
		// Goes through removePackageData, which is a different helper call from the one cleanData
		// uses.
		return cache.removePackageData(packageName);
	}

	public final boolean viewDetails(AppInfo info) {
		// Opens the details page for the info's package through openAppDetails.
		return openAppDetails(info.getPackageName());
	}

	/**
	 * Opens the app's page in the store; false when no store app takes it.
	 */
	public final boolean openUrl(String packageName) {
		try {
			// Any exception the helper throws is logged and reported as false rather than passed
			// to the caller.
			cache.openMarket(packageName);
			return true;
		} catch (Exception e) {
			Logger.error(this, ExceptionFormatter.format(e));
			return false;
		}
	}

	/**
	 * Sets a plain-text clip with a null label; the new clip replaces whatever the clipboard held.
	 */
	public final void copyToClipboard(String text) {
		((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/**
	 * The app's entry is read again from the device.
	 */
	public final void refreshItem(AppInfo info) {
		((AppMainApplication) context.getApplicationContext()).getAppManager().queueForUpdate(info);
	}
	
	
	public static String getCategoryName(int category) {
		// Maps a category ordinal to its name through AppCategory.
		return AppCategory.getCategory(category);
	}
	

	/**
	 * Writes under the key named by config_date_phone_flag; isPhoneFlagSet reads it back with
	 * false as the default.
	 */
	public final static void setPreferenceFlag(Context context, boolean flag) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(context.getString(R.string.config_date_phone_flag), flag);
		editor.commit();
	}
	
	
	public final static boolean isRestricted() {
		// True except when BackupPaths' store check passes. canMoveApps uses this value as the
		// default for its preference.
		return ! BackupPaths.isAmazonStore();
	}
	
	
	/**
	 * Paired with isNotifyEnabled, which reads the same key and treats a missing value as false.
	 */
	public final static void setNotifyEnabled(Context context, boolean flag) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(context.getString(R.string.config_notify_flag), flag);
		editor.commit();
	}
	
	/**
	 * Writes the config_killapp_flag key that isKillAppEnabled reads with a default of true, so
	 * kill stays enabled until this stores false.
	 */
	public final static void setConfigFlag(Context context, boolean flag) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(context.getString(R.string.config_killapp_flag), flag);
		editor.commit();
	}
	
	/**
	 * Stores only true. No method in this class stores false for this key, so once set it stays
	 * set as far as this class goes. isAutoStartEnabled reads it.
	 */
	public final static void setAutoStartEnabled(Context context) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(context.getString(R.string.config_autostart_flag), true);
		editor.commit();
	}
	
	/**
	 * Defaults to true, so restoring is on until clearRestoreFlag stores false. Nothing in this
	 * class sets it back to true.
	 */
	public final static boolean isRestoreAppSettings(Context context) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean("flag_restoreappsettings", true);
	}
	
	
	public final static void clearRestoreFlag(Context context) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("flag_restoreappsettings", false);
		editor.commit();
	}
	
	
	public final static boolean isAutoStartEnabled(Context context) {
		// The stored flag counts only when AppOpsLoader reports the ops class available. Otherwise
		// the answer is false whatever was stored.
		if(AppOpsLoader.isOpsClassAvailable()) {
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getBoolean(context.getString(R.string.config_autostart_flag), false);
		} else {
			return false;
		}
	}
	
	
	public final static boolean isKillAppEnabled(Context context) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing value reads as true, and this is the same key setConfigFlag writes.
		return prefs.getBoolean(context.getString(R.string.config_killapp_flag), true);
	}
	

	/**
	 * Wi-Fi counts as open only for the All and WifiOnly levels; every other level counts as
	 * blocked. Example: at G2G3Only this returns true while isMobileBlocked returns false.
	 */
	public final static boolean isWifiBlocked(Context context){
		final int level = readLevel(context);
		
		if(level == NetworkPolicy.All.ordinal() || level == NetworkPolicy.WifiOnly.ordinal()) {
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * Reads the key setPreferenceFlag writes; false when unset.
	 */
	public final static boolean isPhoneFlagSet(Context context) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean(context.getString(R.string.config_date_phone_flag), false);
	}
	
	
	/**
	 * Reads the key setNotifyEnabled writes, so notifications stay off until that method stores
	 * true.
	 */
	public final static boolean isNotifyEnabled(Context context) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean(context.getString(R.string.config_notify_flag), false);
	}
	

	/**
	 * Returns the network policy level as an ordinal between 0 and NetworkPolicy.Block's ordinal,
	 * read from a string preference.
	 */
	private static int readLevel(Context c){
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		int level = 0;
		
		// The level is stored as a string. When the key is unset, the default string 1 parses to
		// level 1.
		final String value = prefs.getString(c.getString(R.string.config_net_policy_level), "1");

		// A value that fails to parse leaves level at 0, not at the default 1, and the exception
		// is dropped.
		try{
			level = Integer.parseInt(value);
		} catch (Exception e){
		}

		// Clamping keeps a bad stored number on a real level: -3 becomes 0, and anything above
		// Block's ordinal becomes Block's ordinal.
		if(level < 0){
			level = 0;
		}

		if(level > NetworkPolicy.Block.ordinal()){
			level = NetworkPolicy.Block.ordinal();
		}
		
		return level;
	}
	
	/**
	 * Returns the label for the current level wrapped in parentheses, or an empty string.
	 */
	public static String getLevelLabel(Context c){
		final int level = readLevel(c);
		String label = "";
		
		final String[] values = c.getResources().getStringArray(R.array.app_manager_levels);
		
		// Indexes the app_manager_levels array by the clamped level. A level at or past the
		// array's length leaves the label empty.
		if(values != null && level >= 0 && level < values.length){
			label = values[level];
		}
		
		
		// Only a non-empty label gets parentheses, so a label X becomes (X), and an empty label
		// stays empty rather than becoming ().
		if(!StringUtils.isEmpty(label)){
			label = "(" + label + ")";
		}
		
		return label;
	}
	
	
	/**
	 * Mobile data counts as open only for All and G2G3Only. Example: at WifiOnly this returns true
	 * while isWifiBlocked returns false.
	 */
	public static boolean isMobileBlocked(Context context) {
		final int level = readLevel(context);
		
		if(level != NetworkPolicy.All.ordinal() && 
				level != NetworkPolicy.G2G3Only.ordinal()){
			return true;
		}
		
		return false;
	}
	
	/**
	 * hasFullAccess and isPremium both return BackupPaths.isBasePathWritable, so they give the
	 * same answer for the same state.
	 */
	public static boolean hasFullAccess(){
		return BackupPaths.isBasePathWritable();
	}
	
	public static boolean isPremium(){
		return BackupPaths.isBasePathWritable();
	}
	

    /**
     * Rebuilds the global PackageRegistry. Each call names an action string, two string resource
     * ids and an index. Clearing first means a repeat call starts from an empty table. The index
     * runs from 0 to 128 in call order, so inserting or moving an entry shifts the index of every
     * entry after it.
     */
    public static void registerActionReceivers(){
		PackageRegistry.clear();
        PackageRegistry.put("android.intent.action.BOOT_COMPLETED", 2131099690, 2131099691, 0);
        PackageRegistry.put("android.intent.action.PACKAGE_INSTALL", 2131099692, 2131099693, 1);
        PackageRegistry.put("android.intent.action.PACKAGE_ADDED", 2131099694, 2131099695, 2);
        PackageRegistry.put("android.intent.action.PACKAGE_REMOVED", 2131099696, 2131099697, 3);
        PackageRegistry.put("android.intent.action.PACKAGE_CHANGED", 2131099698, 2131099699, 4);
        PackageRegistry.put("android.intent.action.PACKAGE_REPLACED", 2131099700, 2131099701, 5);
        PackageRegistry.put("android.intent.action.PACKAGE_RESTARTED", 2131099702, 2131099703, 6);
        PackageRegistry.put("android.intent.action.PACKAGE_DATA_CLEARED", 2131099704, 2131099705, 7);
        PackageRegistry.put("android.intent.action.DEVICE_STORAGE_LOW", 2131099706, 2131099707, 8);
        PackageRegistry.put("android.intent.action.DEVICE_STORAGE_OK", 2131099708, 2131099709, 9);
        PackageRegistry.put("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE", 2131099710, 2131099711,
        		10);
        PackageRegistry.put("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE", 2131099712,
        		2131099713, 11);
        PackageRegistry.put("android.intent.action.MANAGE_PACKAGE_STORAGE", 2131099714, 2131099715, 12);
        PackageRegistry.put("android.intent.action.UMS_CONNECTED", 2131099716, 2131099717, 13);
        PackageRegistry.put("android.intent.action.UMS_DISCONNECTED", 2131099718, 2131099719, 14);
        PackageRegistry.put("android.intent.action.MEDIA_MOUNTED", 2131099720, 2131099721, 15);
        PackageRegistry.put("android.intent.action.MEDIA_UNMOUNTED", 2131099722, 2131099723, 16);
        PackageRegistry.put("android.intent.action.MEDIA_REMOVED", 2131099726, 2131099727, 17);
        PackageRegistry.put("android.intent.action.MEDIA_UNMOUNTABLE", 2131099728, 2131099729, 18);
        PackageRegistry.put("android.intent.action.MEDIA_CHECKING", 2131099724, 2131099725, 19);
        PackageRegistry.put("android.intent.action.MEDIA_BAD_REMOVAL", 2131099730, 2131099731, 20);
        PackageRegistry.put("android.intent.action.MEDIA_SHARED", 2131099732, 2131099733, 21);
        PackageRegistry.put("android.intent.action.MEDIA_EJECT", 2131099734, 2131099735, 22);
        PackageRegistry.put("android.intent.action.MEDIA_SCANNER_STARTED", 2131099736, 2131099737, 23);
        PackageRegistry.put("android.intent.action.MEDIA_SCANNER_FINISHED", 2131099738, 2131099739, 24);
        PackageRegistry.put("android.intent.action.MEDIA_SCANNER_SCAN_FILE", 2131099740, 2131099741, 25);
        PackageRegistry.put("android.intent.action.MEDIA_NOFS", 2131099742, 2131099743, 26);
        PackageRegistry.put("android.intent.action.MEDIA_BUTTON", 2131099744, 2131099745, 27);
        PackageRegistry.put("android.net.conn.BACKGROUND_DATA_SETTING_CHANGED", 2131099812, 2131099813, 28);
        PackageRegistry.put("android.intent.action.DOWNLOAD_COMPLETED", 2131099914, 2131099915, 29);
        PackageRegistry.put("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED", 2131099916, 2131099917,
        		30);
        PackageRegistry.put("android.intent.action.BATTERY_CHANGED", 2131099746, 2131099747, 31);
        PackageRegistry.put("android.intent.action.BATTERY_LOW", 2131099748, 2131099749, 32);
        PackageRegistry.put("android.intent.action.BATTERY_OKAY", 2131099750, 2131099751, 33);
        PackageRegistry.put("android.intent.action.ACTION_POWER_CONNECTED", 2131099752, 2131099753, 34);
        PackageRegistry.put("android.intent.action.ACTION_POWER_DISCONNECTED", 2131099754, 2131099755, 35);
        PackageRegistry.put("android.intent.action.TIME_TICK", 2131099756, 2131099757, 36);
        PackageRegistry.put("android.intent.action.DATE_CHANGED", 2131099760, 2131099761, 37);
        PackageRegistry.put("android.intent.action.TIME_SET", 2131099758, 2131099759, 38);
        PackageRegistry.put("android.intent.action.TIMEZONE_CHANGED", 2131099762, 2131099763, 39);
        PackageRegistry.put("android.intent.action.PHONE_STATE", 2131099862, 2131099863, 40);
        PackageRegistry.put("android.intent.action.SERVICE_STATE", 2131099882, 2131099883, 41);
        PackageRegistry.put("android.intent.action.RADIO_TECHNOLOGY", 2131099884, 2131099885, 42);
        PackageRegistry.put("android.intent.action.EMERGENCY_CALLBACK_MODE_CHANGED", 2131099886, 2131099887,
        		43);
        PackageRegistry.put("android.intent.action.SIG_STR", 2131099888, 2131099889, 44);
        PackageRegistry.put("android.intent.action.ANY_DATA_STATE", 2131099890, 2131099891, 45);
        PackageRegistry.put("android.intent.action.DATA_CONNECTION_FAILED", 2131099892, 2131099893, 46);
        PackageRegistry.put("android.intent.action.NETWORK_SET_TIME", 2131099894, 2131099895, 47);
        PackageRegistry.put("android.intent.action.NETWORK_SET_TIMEZONE", 2131099896, 2131099897, 48);
        PackageRegistry.put("android.intent.action.ACTION_SHOW_NOTICE_ECM_BLOCK_OTHERS", 2131099898,
        		2131099899, 49);
        PackageRegistry.put("android.intent.action.DATA_SMS_RECEIVED", 2131099864, 2131099865, 50);
        PackageRegistry.put("android.intent.action.SIM_STATE_CHANGED", 2131099866, 2131099867, 51);
        PackageRegistry.put("android.provider.Telephony.SIM_FULL", 2131099868, 2131099869, 52);
        PackageRegistry.put("android.provider.Telephony.SMS_RECEIVED", 2131099870, 2131099871, 53);
        PackageRegistry.put("android.provider.Telephony.SMS_REJECTED", 2131099872, 2131099873, 54);
        PackageRegistry.put("android.provider.Telephony.WAP_PUSH_RECEIVED", 2131099874, 2131099875, 55);
        PackageRegistry.put("android.provider.Telephony.SPN_STRINGS_UPDATED", 2131099880, 2131099881, 56);
        PackageRegistry.put("android.provider.Telephony.SECRET_CODE", 2131099876, 2131099877, 57);
        PackageRegistry.put("android.provider.Telephony.NETWORK_STRINGS_UPDATED", 2131099878, 2131099879,
        		58);
        PackageRegistry.put("com.android.vending.INSTALL_REFERRER", 2131099824, 2131099825, 59);
        PackageRegistry.put("android.intent.action.UID_REMOVED", 2131099764, 2131099765, 60);
        PackageRegistry.put("android.intent.action.USER_PRESENT", 2131099790, 2131099791, 61);
        PackageRegistry.put("android.intent.action.CLOSE_SYSTEM_DIALOGS", 2131099766, 2131099767, 62);
        PackageRegistry.put("android.accounts.LOGIN_ACCOUNTS_CHANGED", 2131099900, 2131099901, 63);
        PackageRegistry.put("android.app.action.ACTION_PASSWORD_CHANGED", 2131099902, 2131099903, 64);
        PackageRegistry.put("android.app.action.ACTION_PASSWORD_FAILED", 2131099904, 2131099905, 65);
        PackageRegistry.put("android.app.action.ACTION_PASSWORD_SUCCEEDED", 2131099906, 2131099907, 66);
        PackageRegistry.put("android.app.action.DEVICE_ADMIN_DISABLED", 2131099908, 2131099909, 67);
        PackageRegistry.put("android.app.action.DEVICE_ADMIN_DISABLE_REQUESTED", 2131099910, 2131099911, 68);
        PackageRegistry.put("android.app.action.DEVICE_ADMIN_ENABLED", 2131099912, 2131099913, 69);
        PackageRegistry.put("android.intent.action.WALLPAPER_CHANGED", 2131099792, 2131099793, 70);
        PackageRegistry.put("android.intent.action.GTALK_CONNECTED", 2131099768, 2131099769, 71);
        PackageRegistry.put("android.intent.action.GTALK_DISCONNECTED", 2131099770, 2131099771, 72);
        PackageRegistry.put("android.net.conn.CONNECTIVITY_CHANGE", 2131099814, 2131099815, 73);
        PackageRegistry.put("android.intent.action.NEW_OUTGOING_CALL", 2131099788, 2131099789, 74);
        PackageRegistry.put("android.bluetooth.intent.action.SCAN_MODE_CHANGED", 2131099858, 2131099859, 75);
        PackageRegistry.put("android.bluetooth.intent.action.BLUETOOTH_STATE_CHANGED", 2131099860,
        		2131099861, 76);
        PackageRegistry.put("android.bluetooth.a2dp.action.SINK_STATE_CHANGED", 2131099826, 2131099827, 77);
        PackageRegistry.put("android.bluetooth.a2dp.profile.action.PLAYING_STATE_CHANGED", 2131099828,
        		2131099829, 78);
        PackageRegistry.put("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED", 2131099830,
        		2131099831, 79);
        PackageRegistry.put("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED", 2131099832,
        		2131099833, 80);
        PackageRegistry.put("android.bluetooth.adapter.action.DISCOVERY_STARTED", 2131099834, 2131099835,
        		81);
        PackageRegistry.put("android.bluetooth.adapter.action.DISCOVERY_FINISHED", 2131099836, 2131099837,
        		82);
        PackageRegistry.put("android.bluetooth.adapter.action.LOCAL_NAME_CHANGED", 2131099838, 2131099839,
        		83);
        PackageRegistry.put("android.bluetooth.adapter.action.SCAN_MODE_CHANGED", 2131099840, 2131099841,
        		84);
        PackageRegistry.put("android.bluetooth.adapter.action.STATE_CHANGED", 2131099842, 2131099843, 85);
        PackageRegistry.put("android.bluetooth.device.action.ACL_CONNECTED", 2131099844, 2131099845, 86);
        PackageRegistry.put("android.bluetooth.device.action.ACL_DISCONNECTED", 2131099846, 2131099847, 87);
        PackageRegistry.put("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED", 2131099848,
        		2131099849, 88);
        PackageRegistry.put("android.bluetooth.device.action.BOND_STATE_CHANGED", 2131099850, 2131099851,
        		89);
        PackageRegistry.put("android.bluetooth.device.action.CLASS_CHANGED", 2131099852, 2131099853, 90);
        PackageRegistry.put("android.bluetooth.device.action.FOUND", 2131099854, 2131099855, 91);
        PackageRegistry.put("android.bluetooth.device.action.NAME_CHANGED", 2131099856, 2131099857, 92);
        PackageRegistry.put("android.bluetooth.devicepicker.action.DEVICE_SELECTED", 2131099918, 2131099919,
        		93);
        PackageRegistry.put("android.bluetooth.devicepicker.action.LAUNCH", 2131099920, 2131099921, 94);
        PackageRegistry.put("android.bluetooth.headset.action.AUDIO_STATE_CHANGED", 2131099922, 2131099923,
        		95);
        PackageRegistry.put("android.bluetooth.headset.action.STATE_CHANGED", 2131099924, 2131099925, 96);
        PackageRegistry.put("android.net.wifi.NETWORK_IDS_CHANGED", 2131099926, 2131099927, 97);
        PackageRegistry.put("android.net.wifi.RSSI_CHANGED", 2131099928, 2131099929, 98);
        PackageRegistry.put("android.net.wifi.SCAN_RESULTS", 2131099930, 2131099931, 99);
        PackageRegistry.put("android.net.wifi.STATE_CHANGE", 2131099932, 2131099933, 100);
        PackageRegistry.put("android.net.wifi.WIFI_STATE_CHANGED", 2131099934, 2131099935, 101);
        PackageRegistry.put("android.net.wifi.supplicant.CONNECTION_CHANGE", 2131099936, 2131099937, 102);
        PackageRegistry.put("android.net.wifi.supplicant.STATE_CHANGE", 2131099938, 2131099939, 103);
        PackageRegistry.put("android.intent.action.SCREEN_OFF", 2131099794, 2131099795, 104);
        PackageRegistry.put("android.intent.action.SCREEN_ON", 2131099796, 2131099797, 105);
        PackageRegistry.put("android.intent.action.HEADSET_PLUG", 2131099772, 2131099773, 106);
        PackageRegistry.put("android.intent.action.CAMERA_BUTTON", 2131099774, 2131099775, 107);
        PackageRegistry.put("android.intent.action.DOCK_EVENT", 2131099776, 2131099777, 108);
        PackageRegistry.put("android.intent.action.INPUT_METHOD_CHANGED", 2131099778, 2131099779, 109);
        PackageRegistry.put("android.intent.action.LOCALE_CHANGED", 2131099780, 2131099781, 110);
        PackageRegistry.put("android.intent.action.CONFIGURATION_CHANGED", 2131099782, 2131099783, 111);
        PackageRegistry.put("android.intent.action.AIRPLANE_MODE", 2131099784, 2131099785, 112);
        PackageRegistry.put("android.intent.action.ACTION_SHUTDOWN", 2131099786, 2131099787, 113);
        PackageRegistry.put("android.intent.action.REBOOT", 2131099798, 2131099799, 114);
        PackageRegistry.put("android.media.RINGER_MODE_CHANGED", 2131099816, 2131099817, 115);
        PackageRegistry.put("android.media.VIBRATE_SETTING_CHANGED", 2131099818, 2131099819, 116);
        PackageRegistry.put("android.media.SCO_AUDIO_STATE_CHANGED", 2131099820, 2131099821, 117);
        PackageRegistry.put("android.media.AUDIO_BECOMING_NOISY", 2131099822, 2131099823, 118);
        PackageRegistry.put("android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED", 2131099940, 2131099941,
        		119);
        PackageRegistry.put("android.speech.tts.engine.TTS_DATA_INSTALLED", 2131099942, 2131099943, 120);
        PackageRegistry.put("android.intent.action.PROVIDER_CHANGED", 2131099800, 2131099801, 121);
        PackageRegistry.put("android.appwidget.action.APPWIDGET_DELETED", 2131099802, 2131099803, 122);
        PackageRegistry.put("android.appwidget.action.APPWIDGET_ENABLED", 2131099804, 2131099805, 123);
        PackageRegistry.put("android.appwidget.action.APPWIDGET_DISABLED", 2131099806, 2131099807, 124);
        PackageRegistry.put("android.appwidget.action.APPWIDGET_PICK", 2131099808, 2131099809, 125);
        PackageRegistry.put("android.appwidget.action.APPWIDGET_UPDATE", 2131099810, 2131099811, 126);
        // The last two keys are not broadcast action names, but they are registered the same way,
        // at indices 127 and 128.
        PackageRegistry.put("android:process", 2131099944, 2131099945, 127);
        PackageRegistry.put("android:ACTION_EMPTY", 2131099946, 2131099947, 128);
    }

	public static boolean execute(String command, boolean flag) {
		// Passes null as the middle argument of SystemCommands.execute and returns its result with
		// the flag forwarded.
		return SystemCommands.execute(command, null, flag);
	}

	public final IconStrip getPluginValueStore() {
		// Returns the shared strip that addPolicyIcon fills; it is null after dispose.
		return pluginValueStore;
	}

	/**
	 * Looks up which ProtectionLevel the info reports for index and appends that icon with its label to
	 * the strip. An index outside ProtectionLevel's range adds nothing. Each *_Gray constant is drawn
	 * with its base icon and label.
	 */
	public final void addPolicyIcon(int index, AppPolicy info, boolean highlighted) {
		// resolveState turns the permission index into a ProtectionLevel ordinal for this app.
		final int iconIndex = info.resolveState(index);
		ImageSource icon = null;
		if(IndexUtils.isInRange(iconIndex, ProtectionLevel.values().length)) {
			final ProtectionLevel policyIcon = ProtectionLevel.values()[iconIndex];
			int labelId;
			// Blocked, network, Safe and Custom variants each get an icon of their own, unlike the
			// gray ones, which share their base icon.
			switch(policyIcon) {
				case PhoneState:
				case PhoneState_Gray:
					icon = PolicyIcons.getIcon(ProtectionLevel.PhoneState.ordinal());
					labelId = 2131100091;
					break;
				case PhoneCall:
				case PhoneCall_Gray:
					icon = PolicyIcons.getIcon(ProtectionLevel.PhoneCall.ordinal());
					labelId = 2131100083;
					break;
				case PhoneCall_Blocked:
					icon = PolicyIcons.getIcon(ProtectionLevel.PhoneCall_Blocked.ordinal());
					labelId = 2131100214;
					break;
				case SendAndReceiveMessage:
					icon = PolicyIcons.getIcon(ProtectionLevel.SendAndReceiveMessage.ordinal());
					labelId = 2131100084;
					break;
				case SendMessage:
				case SendMessage_Gray:
					icon = PolicyIcons.getIcon(ProtectionLevel.SendMessage.ordinal());
					labelId = 2131100085;
					break;
				case ReceiveMessage:
					icon = PolicyIcons.getIcon(ProtectionLevel.ReceiveMessage.ordinal());
					labelId = 2131100086;
					break;
				case SendAndReceiveMessage_Blocked:
					icon = PolicyIcons.getIcon(ProtectionLevel.SendAndReceiveMessage_Blocked.ordinal());
					labelId = 2131100215;
					break;
				case HasAD:
				case HasAD_Gray:
					icon = PolicyIcons.getIcon(ProtectionLevel.HasAD.ordinal());
					labelId = 2131100099;
					break;
				case Internet:
				case Internet_Gray:
					icon = PolicyIcons.getIcon(ProtectionLevel.Internet.ordinal());
					labelId = 2131100095;
					break;
				case Internet_2g3g:
					icon = PolicyIcons.getIcon(ProtectionLevel.Internet_2g3g.ordinal());
					labelId = 2131100167;
					break;
				case Internet_Wifi:
					icon = PolicyIcons.getIcon(ProtectionLevel.Internet_Wifi.ordinal());
					labelId = 2131100166;
					break;
				case Internet_Blocked:
					icon = PolicyIcons.getIcon(ProtectionLevel.Internet_Blocked.ordinal());
					labelId = 2131100168;
					break;
				case Internet_Custom:
					icon = PolicyIcons.getIcon(ProtectionLevel.Internet_Custom.ordinal());
					labelId = 2131100209;
					break;
				case Bookmark:
				case Bookmark_Gray:
					icon = PolicyIcons.getIcon(ProtectionLevel.Bookmark.ordinal());
					labelId = 2131100094;
					break;
				case Location:
				case Location_Gray:
					icon = PolicyIcons.getIcon(ProtectionLevel.Location.ordinal());
					labelId = 2131100092;
					break;
				case GPSLocation:
					icon = PolicyIcons.getIcon(ProtectionLevel.GPSLocation.ordinal());
					labelId = 2131100093;
					break;
				case Location_Blocked:
					icon = PolicyIcons.getIcon(ProtectionLevel.Location_Blocked.ordinal());
					labelId = 2131100218;
					break;
				case WakeLock:
				case WakeLock_Gray:
					icon = PolicyIcons.getIcon(ProtectionLevel.WakeLock.ordinal());
					labelId = 2131100088;
					break;
				case Camera:
				case Camera_Gray:
					icon = PolicyIcons.getIcon(ProtectionLevel.Camera.ordinal());
					labelId = 2131100087;
					break;
				case Camera_Blocked:
					icon = PolicyIcons.getIcon(ProtectionLevel.Camera_Blocked.ordinal());
					labelId = 2131100216;
					break;
				case Contact:
				case Contact_Gray:
					icon = PolicyIcons.getIcon(ProtectionLevel.Contact.ordinal());
					labelId = 2131100089;
					break;
				case Contact_Blocked:
					icon = PolicyIcons.getIcon(ProtectionLevel.Contact_Blocked.ordinal());
					labelId = 2131100217;
					break;
				case Gmail:
				case Gmail_Gray:
					icon = PolicyIcons.getIcon(ProtectionLevel.Gmail.ordinal());
					labelId = 2131100090;
					break;
				case AppBlocked:
				case AppBlocked_Gray:
					icon = PolicyIcons.getIcon(ProtectionLevel.AppBlocked.ordinal());
					labelId = 2131100096;
					break;
				case AutoRun:
				case AutoRun_Gray:
					icon = PolicyIcons.getIcon(ProtectionLevel.AutoRun.ordinal());
					labelId = 2131100097;
					break;
				case AutoRun_Safe:
					icon = PolicyIcons.getIcon(ProtectionLevel.AutoRun_Safe.ordinal());
					labelId = 2131100098;
					break;
				// Every storage and system constant lands here, and the icon is chosen from the
				// app's current state rather than from the constant. The checks run in this order:
				// updated system package, then system package, then SD card, then install
				// location. Example: a StoreInPhone result for an updated system app is drawn as
				// SystemUpgrade.
				case StoreInSD:
				case StoreInSD_Gray:
				case StoreInPhone:
				case SystemCore:
				case SystemImportant:
				case SystemNormal:
				case SystemUnknown:
				case SystemUpgrade:
					if(info.isUpdatedSystemPackage()) {
						icon = PolicyIcons.getIcon(ProtectionLevel.SystemUpgrade.ordinal());
						labelId = 2131100195;
						break;
					}
					if(info.isSystemPackage()) {
						// Info that is not an AppInfo2 keeps the UNKNOWN origin, which matches
						// none of the listed categories and falls to the SystemUnknown icon.
						int origin = AppCategory.UNKNOWN.ordinal();
						if(info instanceof AppInfo2) {
							origin = ((AppInfo2) info).getLevel();
						}
						if(origin >= 0 && origin < AppCategory.values().length) {
							switch(AppCategory.values()[origin]) {
								case APP_MANUFACTURE:
								case APP_GOOGLE:
								case APP_ANDROID:
								case TESTER_MANUFACTURE:
								case TESTER_ANDROID:
									icon = PolicyIcons.getIcon(ProtectionLevel.SystemNormal.ordinal());
									labelId = 2131100193;
									break;
								case SU:
								case COMPONENT_MISC:
								case COMPONENT_MANUFACTURE:
									icon = PolicyIcons.getIcon(ProtectionLevel.SystemImportant.ordinal());
									labelId = 2131100192;
									break;
								case COMPONENT_GOOGLE:
								case COMPONENT_ANDROID:
								case CORE_MANUFACTURE:
								case CORE_ANDROID:
									icon = PolicyIcons.getIcon(ProtectionLevel.SystemCore.ordinal());
									labelId = 2131100191;
									break;
								default:
									icon = PolicyIcons.getIcon(ProtectionLevel.SystemUnknown.ordinal());
									labelId = 2131100194;
									break;
							}
							// Leaves the outer switch once the category switch has chosen an icon.
							break;
						}
						// An origin outside AppCategory's range leaves icon null and labelId 0.
						labelId = 0;
						break;
					}
					if(info.isStoredOnSdCard()) {
						icon = PolicyIcons.getIcon(ProtectionLevel.StoreInSD.ordinal());
						labelId = 2131100100;
						break;
					}
					// The gray SD icon is the fallback. Only an internal-only install location
					// swaps in the phone icon and its own label.
					icon = PolicyIcons.getIcon(ProtectionLevel.StoreInSD_Gray.ordinal());
					if(info.getInstallLocation() == ExecMode.internalOnly) {
						icon = PolicyIcons.getIcon(ProtectionLevel.StoreInPhone.ordinal());
						labelId = 2131100190;
						break;
					}
					labelId = 2131100189;
					break;
				case DoNotKill:
				case DoNotKill_Gray:
					icon = PolicyIcons.getIcon(ProtectionLevel.DoNotKill.ordinal());
					labelId = 2131100101;
					break;
				case ForceKill:
					icon = PolicyIcons.getIcon(ProtectionLevel.ForceKill.ordinal());
					labelId = 2131100212;
					break;
				case BackupApk:
				case BackupAppData:
				case Backup_Gray:
					icon = PolicyIcons.getIcon(ProtectionLevel.BackupApk.ordinal());
					labelId = 2131100102;
					break;
				case BackupInfo:
					icon = PolicyIcons.getIcon(ProtectionLevel.BackupInfo.ordinal());
					labelId = 2131100104;
					break;
				case Backup_Lock:
					icon = PolicyIcons.getIcon(ProtectionLevel.Backup_Lock.ordinal());
					labelId = 2131100103;
					break;
				// Any other constant still adds an entry, with no icon and an empty label.
				default:
					labelId = 0;
					break;
			}
			// Each icon gets a 36 by 36 slot with a margin of 2 on every side; LayoutParams sizes
			// are in pixels.
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(36, 36);
			params.setMargins(2, 2, 2, 2);
			// A labelId of 0 maps to an empty string, since getString(0) would throw
			// Resources.NotFoundException.
			pluginValueStore.addIcon(icon, labelId != 0 ? context.getString(labelId) : "", highlighted ? 1 : 0, 17, params);
		}
	}

	/**
	 * The first seven entries use the same icon and label pairs as entries in fillActionItems.
	 */
	public final void fillBackupOptions(CheckableItemList menu) {
		// Clearing first lets the menu be filled again without doubling its items. The last two
		// items carry no icon. The final item uses the same string as the last item of
		// fillActionItems, fillDialogItems, fillDonateItems, fillAboutItems, fillSignMenu and
		// fillHelpMenu.
		menu.clear();
		menu.addItem(new ImageSource(2130837559), context.getString(2131099985));
		menu.addItem(new ImageSource(2130837537), context.getString(2131100211));
		menu.addItem(new ImageSource(2130837560), context.getString(2131099991));
		menu.addItem(new ImageSource(2130837561), context.getString(2131099992));
		menu.addItem(new ImageSource(2130837562), context.getString(2131099994));
		menu.addItem(new ImageSource(2130837548), context.getString(2131099995));
		menu.addItem(new ImageSource(2130837534), context.getString(2131100110));
		menu.addItem(null, context.getString(2131099999));
		menu.addItem(null, context.getString(2131099663));
	}

	public final boolean clearAppCache(long size, IPackageDataObserver.Stub observer) {
		// Passes size and observer to the helper's freeStorage and returns its result.
		return cache.freeStorage(size, observer);
	}

	/**
	 * Outside the matching region and the chs_vc language, this returns true without reading the
	 * notice. Inside, it returns false when the gmsg_dnt flag is off, or when the flag is on and
	 * now falls strictly within 30 minutes after the notice time; otherwise it returns true.
	 * Example with the flag on: a notice timed 10 minutes ago gives false, and one timed 40
	 * minutes ago or in the future gives true. A notice time equal to now also gives true.
	 */
	public final boolean shouldShowTrialNotice(AppState state) {
		final Notice notice = state.getNotice();
		boolean result = true;
		if(DeviceInfo.matchesRegion(context) || AppConfig.language == SpeechLanguage.chs_vc) {
			final NoticeSettings settings = notice.getSettings();
			boolean enabled;
			if(settings != null) {
				// Missing settings count as the flag being on.
				enabled = settings.getFlag(context, "gmsg_dnt");
			} else {
				enabled = true;
			}
			if(enabled) {
				final long time = notice.getTime().getMillis();
				final long now = System.currentTimeMillis();
				// only within the 30 minutes after the notice time does it stay hidden
				if(time >= now || time + 1800000L <= now) {
					// Outside the window, result drops to false, so the early return is skipped
					// and the flag decides below.
					result = false;
				}
				// Still true here means now is inside the window, which hides the notice.
				if(result) {
					return false;
				}
			}
			// Reached with the flag on and now outside the window, giving true, or with the flag
			// off, giving false.
			result = enabled;
		}
		return result;
	}

	public final boolean openApp(AppItem item) {
		// Refreshing first keeps the package name read below current.
		item.refresh();
		return cache.openApp(item.getPackageName());
	}

	public final boolean applySettings(AppInfo info) {
		// The cast happens before the null check, so a null info gives false while an info of
		// another class throws ClassCastException.
		final AppInfo2 appInfo = (AppInfo2) info;
		return appInfo != null ? appInfo.applyTo(cache) : false;
	}

	public final boolean uninstallPackage(String packageName) {
		return cache.uninstallPackage(packageName);
	}

	public final boolean notifyEvent(String packageName, Bundle extras) {
		// launchApp and switchApp land here with null extras; the helper receives the extras as
		// given.
		return cache.launchPackage(packageName, extras);
	}

	/**
	 * Same filled template as share builds, as plain text ending in a line break.
	 */
	public final String describe(AppInfo info) {
		// Html.fromHtml drops the markup, and the concatenation turns the resulting Spanned into
		// its plain string form.
		return Html.fromHtml(StringUtils.fill(info.getDescriptionTemplate(), cache.getDetails(info.getPackageName()).toString())) + "\n";
	}

	public final void fillActionItems(CheckableItemList menu) {
		// Items carry no tags, unlike fillStatusMenu, so each one is known only by its position
		// among these 19. Inserting an item shifts every later position.
		menu.clear();
		menu.addItem(null, context.getString(2131099984));
		menu.addItem(new ImageSource(2130837559), context.getString(2131099985));
		menu.addItem(new ImageSource(2130837537), context.getString(2131100211));
		menu.addItem(new ImageSource(2130837560), context.getString(2131099991));
		menu.addItem(new ImageSource(2130837561), context.getString(2131099992));
		menu.addItem(null, context.getString(2131099993));
		menu.addItem(null, context.getString(2131099963));
		menu.addItem(new ImageSource(2130837562), context.getString(2131099994));
		menu.addItem(new ImageSource(2130837553), context.getString(2131099987));
		menu.addItem(null, context.getString(2131100162));
		menu.addItem(new ImageSource(2130837543), context.getString(2131099989));
		menu.addItem(new ImageSource(2130837543), context.getString(2131100219));
		menu.addItem(new ImageSource(2130837538), context.getString(2131100179));
		menu.addItem(new ImageSource(2130837548), context.getString(2131099995));
		menu.addItem(new ImageSource(2130837534), context.getString(2131100110));
		menu.addItem(null, context.getString(2131099997));
		menu.addItem(new ImageSource(2130837551), context.getString(2131099996));
		menu.addItem(null, context.getString(2131099998));
		menu.addItem(null, context.getString(2131099663));
	}

	public final boolean installPackage(String packageName) {
		return cache.installPackage(packageName);
	}

	public final void fillDialogItems(CheckableItemList menu) {
		// Ten items, several reusing the icons of fillActionItems with labels of their own.
		menu.clear();
		menu.addItem(new ImageSource(2130837559), context.getString(2131100001));
		menu.addItem(new ImageSource(2130837560), context.getString(2131100002));
		menu.addItem(new ImageSource(2130837561), context.getString(2131100003));
		menu.addItem(null, context.getString(2131100004));
		menu.addItem(new ImageSource(2130837562), context.getString(2131100005));
		menu.addItem(new ImageSource(2130837538), context.getString(2131100180));
		menu.addItem(new ImageSource(2130837548), context.getString(2131100006));
		menu.addItem(new ImageSource(2130837534), context.getString(2131100111));
		menu.addItem(new ImageSource(2130837551), context.getString(2131100007));
		menu.addItem(null, context.getString(2131099663));
	}

	public final boolean hasInstallLocation() {
		// Reports whether the helper finds root available. canSetInstallLocation and
		// getInstallLocation depend on the same check.
		return cache.isRootAvailable();
	}

	public final boolean checkAccess(Context context) {
		// Uses the context passed in, not the one this object holds.
		return cache.checkAccess(context);
	}

	public final boolean share(AppInfo info) {
		// The same string is passed as both of the first two share arguments.
		final String subject = context.getString(2131099680);
		final Spanned body = Html.fromHtml(StringUtils.fill(info.getDescriptionTemplate(), cache.getDetails(info.getPackageName()).toString()));
		return cache.share(subject, subject, body);
	}

	public final boolean openAppDetails(String packageName) {
		return cache.openAppDetails(packageName);
	}

	@Override
	public final void dispose() {
		if(pluginValueStore != null) {
			pluginValueStore.dispose();
			pluginValueStore = null;
		}
		cache.dispose();
		cache = null;
		notices.release();
		notices = null;
		context = null;
	}

	public final void fillSortItems(CheckableItemList menu) {
		// Eighteen label-only items, whose positions are fixed by this order.
		menu.clear();
		menu.addItem(null, context.getString(2131099973));
		menu.addItem(null, context.getString(2131099974));
		menu.addItem(null, context.getString(2131099975));
		menu.addItem(null, context.getString(2131099976));
		menu.addItem(null, context.getString(2131099977));
		menu.addItem(null, context.getString(2131099978));
		menu.addItem(null, context.getString(2131100164));
		menu.addItem(null, context.getString(2131100165));
		menu.addItem(null, context.getString(2131100182));
		menu.addItem(null, context.getString(2131100183));
		menu.addItem(null, context.getString(2131099979));
		menu.addItem(null, context.getString(2131099980));
		menu.addItem(null, context.getString(2131100197));
		menu.addItem(null, context.getString(2131100196));
		menu.addItem(null, context.getString(2131099982));
		menu.addItem(null, context.getString(2131099981));
		menu.addItem(null, context.getString(2131100159));
		menu.addItem(null, context.getString(2131100158));
	}

	public final boolean killPackage(String packageName) {
		// killProcess delegates here, so both go through the helper's killPackage.
		return cache.killPackage(packageName);
	}

	public final void fillFilterItems(CheckableItemList menu) {
		// Eighteen items, a few of them without icons.
		menu.clear();
		menu.addItem(null, context.getString(2131100016));
		menu.addItem(new ImageSource(2130837520), context.getString(2131100042));
		menu.addItem(null, context.getString(2131100023));
		menu.addItem(new ImageSource(2130837615), context.getString(2131100021));
		menu.addItem(new ImageSource(2130837616), context.getString(2131100017));
		menu.addItem(new ImageSource(2130837601), context.getString(2131100018));
		menu.addItem(null, context.getString(2131100020));
		menu.addItem(new ImageSource(2130837570), context.getString(2131100019));
		menu.addItem(new ImageSource(2130837612), context.getString(2131100022));
		menu.addItem(new ImageSource(2130837589), context.getString(2131100024));
		menu.addItem(new ImageSource(2130837575), context.getString(2131100025));
		menu.addItem(new ImageSource(2130837606), context.getString(2131100026));
		menu.addItem(new ImageSource(2130837578), context.getString(2131100027));
		menu.addItem(null, context.getString(2131100028));
		menu.addItem(new ImageSource(2130837584), context.getString(2131100035));
		menu.addItem(new ImageSource(2130837565), context.getString(2131100036));
		menu.addItem(new ImageSource(2130837563), context.getString(2131100040));
		menu.addItem(new ImageSource(2130837599), context.getString(2131100041));
	}

	public final boolean isReady() {
		// Readiness is whatever the helper reports.
		return cache.isReady();
	}

	public final boolean shareHtml(String html) {
		// Same subject handling as share, but the caller supplies the finished HTML instead of a
		// filled template.
		final String subject = context.getString(2131099680);
		final Spanned body = Html.fromHtml(html);
		return cache.share(subject, subject, body);
	}

	public final ExecMode getInstallLocation() {
		// Without root the mode is ExecMode.unknown; only with root is SystemCommands asked for
		// the current mode.
		final ExecMode mode = ExecMode.unknown;
		return cache.isRootAvailable() ? SystemCommands.getExecMode() : mode;
	}

	public final void fillStorageItems(CheckableItemList menu) {
		// Only the first of the three items has an icon.
		menu.clear();
		menu.addItem(new ImageSource(2130837565), context.getString(2131100037));
		menu.addItem(null, context.getString(2131100038));
		menu.addItem(null, context.getString(2131100039));
	}

	public final boolean enablePackage(String packageName) {
		// Counterpart of disablePackage; both return the helper's result unchanged.
		return cache.enablePackage(packageName);
	}

	public final void fillExpertItems(CheckableItemList menu) {
		// Three items, the last one without an icon.
		menu.clear();
		menu.addItem(new ImageSource(2130837589), context.getString(2131100169));
		menu.addItem(new ImageSource(2130837590), context.getString(2131100170));
		menu.addItem(null, context.getString(2131100171));
	}

	public final boolean canMoveApps() {
		// Requires SDK 8 or later and a supported environment before it reads the preference. The
		// preference defaults to isRestricted(), so an unset key follows that check. Example: on
		// SDK 7 this returns false without touching preferences.
		return DeviceInfo.getSdkVersion() >= 8 && EnvChecker.isSupported()
				&& PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(2131100267), isRestricted());
	}

	public final boolean disablePackage(String packageName) {
		// Counterpart of enablePackage through the helper.
		return cache.disablePackage(packageName);
	}

	public final void fillClearCacheItems(CheckableItemList menu) {
		// Six items, each with an icon.
		menu.clear();
		menu.addItem(new ImageSource(2130837581), context.getString(2131100029));
		menu.addItem(new ImageSource(2130837587), context.getString(2131100030));
		menu.addItem(new ImageSource(2130837602), context.getString(2131100031));
		menu.addItem(new ImageSource(2130837595), context.getString(2131100032));
		menu.addItem(new ImageSource(2130837573), context.getString(2131100033));
		menu.addItem(new ImageSource(2130837617), context.getString(2131100034));
	}

	public final boolean cleanData(String packageName) {
		// Clears data through clearPackageData, unlike cleanCache, which calls removePackageData.
		return cache.clearPackageData(packageName);
	}

	public final void fillSizeItems(CheckableItemList menu) {
		// Eleven items, each with its own icon.
		menu.clear();
		menu.addItem(new ImageSource(2130837620), context.getString(2131099955));
		menu.addItem(new ImageSource(2130837549), context.getString(2131100125));
		menu.addItem(new ImageSource(2130837539), context.getString(2131100128));
		menu.addItem(new ImageSource(2130837535), context.getString(2131100139));
		menu.addItem(new ImageSource(2130837544), context.getString(2131100200));
		menu.addItem(new ImageSource(2130837545), context.getString(2131099658));
		menu.addItem(new ImageSource(2130837536), context.getString(2131100201));
		menu.addItem(new ImageSource(2130837529), context.getString(2131100127));
		menu.addItem(new ImageSource(2130837522), context.getString(2131100126));
		menu.addItem(new ImageSource(2130837530), context.getString(2131099968));
		menu.addItem(new ImageSource(2130837523), context.getString(2131099949));
	}

	public final void fillConfirmItems(CheckableItemList menu) {
		// Four label-only items.
		menu.clear();
		menu.addItem(null, context.getString(2131100202));
		menu.addItem(null, context.getString(2131100203));
		menu.addItem(null, context.getString(2131100204));
		menu.addItem(null, context.getString(2131100205));
	}

	public final String getStatusText() {
		// Returns the helper's status text as is; getErrorText works the same way for errors.
		return cache.getStatusText();
	}

	public final void fillUninstallItems(CheckableItemList menu) {
		// Three label-only items.
		menu.clear();
		menu.addItem(null, context.getString(2131100129));
		menu.addItem(null, context.getString(2131100130));
		menu.addItem(null, context.getString(2131100131));
	}

	public final String getErrorText() {
		return cache.getErrorText();
	}

	public final void fillDonateItems(CheckableItemList menu) {
		// Three label-only items; the last reuses the closing string shared by several other
		// menus.
		menu.clear();
		menu.addItem(null, context.getString(2131100135));
		menu.addItem(null, context.getString(2131100136));
		menu.addItem(null, context.getString(2131099663));
	}

	public final void registerPolicies() {
		// Rebuilds OpsCatalog's primary table. Each entry gives an op code, a name string, a
		// description string and a position. Positions run 0 to 25 in call order while the codes
		// skip 2, 10, 12 and 28 to 39, so code and position differ from code 3 on. For example,
		// code 11 sits at position 9 and code 40 at position 25. Resetting first starts the table
		// from empty on a repeat call.
		OpsCatalog.resetPrimary();
		OpsCatalog.addPrimary(0, context.getString(2131100378), context.getString(2131100379), 0);
		OpsCatalog.addPrimary(1, context.getString(2131100380), context.getString(2131100381), 1);
		OpsCatalog.addPrimary(3, context.getString(2131100384), context.getString(2131100385), 2);
		OpsCatalog.addPrimary(4, context.getString(2131100386), context.getString(2131100387), 3);
		OpsCatalog.addPrimary(5, context.getString(2131100388), context.getString(2131100389), 4);
		OpsCatalog.addPrimary(6, context.getString(2131100390), context.getString(2131100391), 5);
		OpsCatalog.addPrimary(7, context.getString(2131100392), context.getString(2131100393), 6);
		OpsCatalog.addPrimary(8, context.getString(2131100394), context.getString(2131100395), 7);
		OpsCatalog.addPrimary(9, context.getString(2131100396), context.getString(2131100397), 8);
		OpsCatalog.addPrimary(11, context.getString(2131100400), context.getString(2131100401), 9);
		OpsCatalog.addPrimary(13, context.getString(2131100404), context.getString(2131100405), 10);
		OpsCatalog.addPrimary(14, context.getString(2131100406), context.getString(2131100407), 11);
		OpsCatalog.addPrimary(15, context.getString(2131100408), context.getString(2131100409), 12);
		OpsCatalog.addPrimary(16, context.getString(2131100410), context.getString(2131100411), 13);
		OpsCatalog.addPrimary(17, context.getString(2131100412), context.getString(2131100413), 14);
		OpsCatalog.addPrimary(18, context.getString(2131100414), context.getString(2131100415), 15);
		OpsCatalog.addPrimary(19, context.getString(2131100416), context.getString(2131100417), 16);
		OpsCatalog.addPrimary(20, context.getString(2131100418), context.getString(2131100419), 17);
		OpsCatalog.addPrimary(21, context.getString(2131100420), context.getString(2131100421), 18);
		OpsCatalog.addPrimary(22, context.getString(2131100422), context.getString(2131100423), 19);
		OpsCatalog.addPrimary(23, context.getString(2131100424), context.getString(2131100425), 20);
		OpsCatalog.addPrimary(24, context.getString(2131100426), context.getString(2131100427), 21);
		OpsCatalog.addPrimary(25, context.getString(2131100428), context.getString(2131100429), 22);
		OpsCatalog.addPrimary(26, context.getString(2131100430), context.getString(2131100431), 23);
		OpsCatalog.addPrimary(27, context.getString(2131100432), context.getString(2131100433), 24);
		OpsCatalog.addPrimary(40, context.getString(2131100458), context.getString(2131100459), 25);
	}

	public final void fillAboutItems(CheckableItemList menu) {
		// Three label-only items.
		menu.clear();
		menu.addItem(null, context.getString(2131100140));
		menu.addItem(null, context.getString(2131100141));
		menu.addItem(null, context.getString(2131099663));
	}

	/**
	 * Same layout as registerPolicies, with positions 0 to 21. Code 0 gets its own pair of strings
	 * here, and codes 1, 17, 18 and 19 are not registered. As a result, the same code sits at
	 * different positions in the two tables.
	 */
	public final void registerBackupPolicies() {
		// Resetting the secondary table leaves the primary one as registerPolicies set it. Example
		// of the shifted positions: code 20 sits at position 13 here and at 17 in the primary
		// table.
		OpsCatalog.resetSecondary();
		OpsCatalog.addSecondary(0, context.getString(2131100464), context.getString(2131100465), 0);
		OpsCatalog.addSecondary(3, context.getString(2131100384), context.getString(2131100385), 1);
		OpsCatalog.addSecondary(4, context.getString(2131100386), context.getString(2131100387), 2);
		OpsCatalog.addSecondary(5, context.getString(2131100388), context.getString(2131100389), 3);
		OpsCatalog.addSecondary(6, context.getString(2131100390), context.getString(2131100391), 4);
		OpsCatalog.addSecondary(7, context.getString(2131100392), context.getString(2131100393), 5);
		OpsCatalog.addSecondary(8, context.getString(2131100394), context.getString(2131100395), 6);
		OpsCatalog.addSecondary(9, context.getString(2131100396), context.getString(2131100397), 7);
		OpsCatalog.addSecondary(11, context.getString(2131100400), context.getString(2131100401), 8);
		OpsCatalog.addSecondary(13, context.getString(2131100404), context.getString(2131100405), 9);
		OpsCatalog.addSecondary(14, context.getString(2131100406), context.getString(2131100407), 10);
		OpsCatalog.addSecondary(15, context.getString(2131100408), context.getString(2131100409), 11);
		OpsCatalog.addSecondary(16, context.getString(2131100410), context.getString(2131100411), 12);
		OpsCatalog.addSecondary(20, context.getString(2131100418), context.getString(2131100419), 13);
		OpsCatalog.addSecondary(21, context.getString(2131100420), context.getString(2131100421), 14);
		OpsCatalog.addSecondary(22, context.getString(2131100422), context.getString(2131100423), 15);
		OpsCatalog.addSecondary(23, context.getString(2131100424), context.getString(2131100425), 16);
		OpsCatalog.addSecondary(24, context.getString(2131100426), context.getString(2131100427), 17);
		OpsCatalog.addSecondary(25, context.getString(2131100428), context.getString(2131100429), 18);
		OpsCatalog.addSecondary(26, context.getString(2131100430), context.getString(2131100431), 19);
		OpsCatalog.addSecondary(27, context.getString(2131100432), context.getString(2131100433), 20);
		OpsCatalog.addSecondary(40, context.getString(2131100458), context.getString(2131100459), 21);
	}

	public final void fillSignMenu(CheckableItemList menu) {
		// Six label-only items.
		menu.clear();
		menu.addItem(null, context.getString(2131100175));
		menu.addItem(null, context.getString(2131100176));
		menu.addItem(null, context.getString(2131100177));
		menu.addItem(null, context.getString(2131100178));
		menu.addItem(null, context.getString(2131100208));
		menu.addItem(null, context.getString(2131099663));
	}

	// each entry carries its op code as the item tag
	public final void fillStatusMenu(CheckableItemList menu) {
		// Labels reuse the name strings that registerPolicies and registerBackupPolicies give the same
		// code, with code 0 taking the secondary label. Codes 28 to 39 appear only here, and codes
		// 1, 17, 18, 19, 21 and 22 are absent. The list order follows neither code order nor table
		// position.
		menu.clear();
		// The tag, not the position, ties an entry to its code: position 0 holds code 13, and
		// position 12 holds code 0.
		menu.addItem(null, context.getString(2131100404), 13);
		menu.addItem(null, context.getString(2131100418), 20);
		menu.addItem(null, context.getString(2131100410), 16);
		menu.addItem(null, context.getString(2131100406), 14);
		menu.addItem(null, context.getString(2131100408), 15);
		menu.addItem(null, context.getString(2131100430), 26);
		menu.addItem(null, context.getString(2131100386), 4);
		menu.addItem(null, context.getString(2131100388), 5);
		menu.addItem(null, context.getString(2131100390), 6);
		menu.addItem(null, context.getString(2131100392), 7);
		menu.addItem(null, context.getString(2131100394), 8);
		menu.addItem(null, context.getString(2131100396), 9);
		menu.addItem(null, context.getString(2131100464), 0);
		menu.addItem(null, context.getString(2131100400), 11);
		menu.addItem(null, context.getString(2131100428), 25);
		menu.addItem(null, context.getString(2131100384), 3);
		menu.addItem(null, context.getString(2131100424), 23);
		menu.addItem(null, context.getString(2131100426), 24);
		menu.addItem(null, context.getString(2131100458), 40);
		menu.addItem(null, context.getString(2131100436), 29);
		menu.addItem(null, context.getString(2131100438), 30);
		menu.addItem(null, context.getString(2131100440), 31);
		menu.addItem(null, context.getString(2131100442), 32);
		menu.addItem(null, context.getString(2131100432), 27);
		menu.addItem(null, context.getString(2131100434), 28);
		menu.addItem(null, context.getString(2131100444), 33);
		menu.addItem(null, context.getString(2131100446), 34);
		menu.addItem(null, context.getString(2131100448), 35);
		menu.addItem(null, context.getString(2131100450), 36);
		menu.addItem(null, context.getString(2131100452), 37);
		menu.addItem(null, context.getString(2131100454), 38);
		menu.addItem(null, context.getString(2131100456), 39);
	}

	public final void fillHelpMenu(CheckableItemList menu) {
		// Four items. The second shares its icon with the third item of fillActionItems but uses a
		// different label.
		menu.clear();
		menu.addItem(new ImageSource(2130837556), context.getString(2131099986));
		menu.addItem(new ImageSource(2130837537), context.getString(2131100210));
		menu.addItem(new ImageSource(2130837559), context.getString(2131099990));
		menu.addItem(null, context.getString(2131099663));
	}
}
