/*
 * Describes one Android package for listing and management: text and numeric metadata live in
 * plain fields, and its yes/no properties (permissions, ad SDKs, readiness, user marks, install
 * location) live as bits in a BitSet indexed by PackageFlag ordinal. Almost every boolean accessor
 * goes through setFlag and isFlagSet, and the has…Permission groups combine several bits that
 * computeRiskScore then weights. acceptVisitor fills an instance by running a ManifestParser over
 * a ManifestReader. resetState returns the object to its constructed defaults so it can be reused,
 * while release also drops the flag set, after which no flag method may be called. Some accessors
 * (sizes, version, package name, native lib dir, system flag, last update time) are synchronized
 * on the instance; the rest are not.
 */
package com.ixveto.android.strings;

import com.a.d.a.Logger;
import com.a.d.a.StringUtils;
import com.app.core.base.Disposable;
import com.a.c.a.g.Request;
import com.toolkit.android.pm.install.ExecMode;

import java.util.BitSet;
import java.util.HashMap;

/**
 * 应用信息
 * */
public class AppInfo implements Disposable {
	/**
	 * Maps manifest permission name strings to the PackageFlag constant that records that
	 * permission; it is static and filled once by the block below, and being a raw HashMap its
	 * lookups come back as Object and need a cast to PackageFlag.
	 */
	static final HashMap permissionMap = new HashMap();
	static{
		permissionMap.put("android.permission.ACCESS_COARSE_LOCATION", PackageFlag.PERMISSION_ACCESS_COARSE_LOCATION);
		permissionMap.put("android.permission.ACCESS_FINE_LOCATION", PackageFlag.PERMISSION_ACCESS_FINE_LOCATION);
		permissionMap.put("android.permission.ACCESS_LOCATION_EXTRA_COMMANDS", PackageFlag.PERMISSION_ACCESS_LOCATION_EXTRA_COMMANDS);
		permissionMap.put("android.permission.ACCESS_MOCK_LOCATION", PackageFlag.PERMISSION_ACCESS_MOCK_LOCATION);
		permissionMap.put("android.permission.INTERNET", PackageFlag.PERMISSION_INTERNET);
		permissionMap.put("android.permission.ACCESS_NETWORK_STATE", PackageFlag.PERMISSION_ACCESS_NETWORK_STATE);
		permissionMap.put("android.permission.WAKE_LOCK", PackageFlag.PERMISSION_WAKELOCK);
		permissionMap.put("android.permission.CAMERA", PackageFlag.PERMISSION_CAMERA);
		permissionMap.put("android.permission.GET_ACCOUNTS", PackageFlag.PERMISSION_GET_ACCOUNTS);
		permissionMap.put("android.permission.MANAGE_ACCOUNTS", PackageFlag.PERMISSION_MANAGE_ACCOUNTS);
		permissionMap.put("android.permission.ACCOUNT_MANAGER", PackageFlag.PERMISSION_ACCOUNT_MANAGER);
		permissionMap.put("android.permission.AUTHENTICATE_ACCOUNTS", PackageFlag.PERMISSION_AUTHENTICATE_ACCOUNTS);
		permissionMap.put("android.permission.READ_CONTACTS", PackageFlag.PERMISSION_READ_CONTACTS);
		permissionMap.put("android.permission.WRITE_CONTACTS", PackageFlag.PERMISSION_WRITE_CONTACTS);
		// The two bookmark permissions sit under the browser's own namespace, not
		// android.permission, so the keys must keep that prefix to match.
		permissionMap.put("com.android.browser.permission.READ_HISTORY_BOOKMARKS", PackageFlag.PERMISSION_READ_HISTORY_BOOKMARKS);
		permissionMap.put("com.android.browser.permission.WRITE_HISTORY_BOOKMARKS", PackageFlag.PERMISSION_WRITE_HISTORY_BOOKMARKS);
		permissionMap.put("android.permission.WRITE_SECURE_SETTINGS", PackageFlag.PERMISSION_WRITE_SECURE_SETTINGS);
		permissionMap.put("android.permission.READ_PHONE_STATE", PackageFlag.PERMISSION_READ_PHONE_STATE);
		permissionMap.put("android.permission.CALL_PHONE", PackageFlag.PERMISSION_CALL_PHONE);
		permissionMap.put("android.permission.CALL_PRIVILEGED", PackageFlag.PERMISSION_CALL_PRIVILEGED);
		permissionMap.put("android.permission.RECEIVE_MMS", PackageFlag.PERMISSION_RECEIVE_MMS);
		permissionMap.put("android.permission.RECEIVE_SMS", PackageFlag.PERMISSION_RECEIVE_SMS);
		permissionMap.put("android.permission.RECEIVE_WAP_PUSH", PackageFlag.PERMISSION_RECEIVE_WAP_PUSH);
		permissionMap.put("android.permission.SEND_SMS", PackageFlag.PERMISSION_SEND_SMS);
		permissionMap.put("android.permission.WRITE_SMS", PackageFlag.PERMISSION_WRITE_SMS);		
	}	
	
	/**
	 * Owned by this instance: resetState disposes it before dropping the reference.
	 */
	private Request runningProcess = null;
	private String label = null;
	private String packageName = null;
	/**
	 * -1 means no uid has been set; resetState puts it back to -1.
	 */
	private int uid = -1;	
	private String sourceDir = null;
	private String dataDir = null;
	private String nativeLibDir = null;
	private String installer = null;
	
	private int versionCode = 0;
	
	/**
	 * The three sizes are summed by getTotalSize and read and written only through synchronized
	 * accessors.
	 */
	private long cacheSize;
	private long codeSize;
	private long dataSize;
	private long firstInstallTime;
	
	private long lastUpdateTime;	
	
	private Object tag = null;
	
	/**
	 * One bit per PackageFlag constant, at that constant's ordinal; the size is only an initial
	 * capacity. Reordering PackageFlag changes what every bit means, and the two install-location
	 * bits must stay adjacent.
	 */
	private BitSet flags = new BitSet(PackageFlag.values().length);
	
	public AppInfo(String packageName, int versionCode) {
		super();
		this.runningProcess = null;
		this.label = null;
		this.packageName = packageName;
		this.versionCode = versionCode;
		// Clears all bits and encodes ExecMode.unknown, so a new object reports an unknown install
		// location.
		this.resetFlags();
	}

	/**
	 * Returns false for a null reader or info, and also when parsing throws (the message is
	 * logged); otherwise it returns what the parser reports from isParsed. The parser is built
	 * around pkgInfo, so parsing writes its results into that object.
	 */
	public static boolean acceptVisitor(ManifestReader reader, AppInfo pkgInfo){
		if (reader!=null && pkgInfo!=null){
			try{
				ManifestParser visitor = new ManifestParser(pkgInfo);
				reader.parse(visitor);
				boolean ret = visitor.isParsed();
				visitor.release();
				return ret;
			}catch(Exception ex){
				Logger.error(AppInfo.class, ex.getLocalizedMessage());
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Clearing alone would leave both location bits zero, which decodes to ExecMode.values()[0];
	 * re-encoding unknown makes getInstallLocation return unknown whatever its ordinal is.
	 */
	private void resetFlags(){
		this.flags.clear();
		this.setInstallLocation(ExecMode.unknown);
	}
	
	/**
	 * Static single-bit tests on an int flag word: testBit0 masks 0x01, testBit7 masks 0x80
	 * (1<<7), testBit18 masks 0x40000 (1<<18) and testBit3 masks 0x08. For example, 0x40001 passes
	 * testBit0 and testBit18 but neither of the other two.
	 */
	public static boolean testBit0(int flag){
		return (flag & 0x01) != 0;
	}
	
	public static boolean testBit7(int flag){
		return (flag & 0x80) != 0;
	}
	
	public static boolean testBit18(int flag){
		return (flag & 0x40000) != 0;
	}
	
	public static boolean testBit3(int flag){
		return (flag & 0x08) != 0;
	}
	
	public static boolean isKnownPath(String path){
		// A prefix match against the normalized KNOWN_PATH, so a path counts when it lies under
		// that directory.
		return StringUtils.startsWith(path, StringUtils.normalize(PackageNames.KNOWN_PATH));
	}
	
	public final synchronized long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public final void setRunningApp(boolean isRunning) {
		this.setFlag(PackageFlag.IsRunningApp, isRunning);
	}

	public final String getCacheSizeText() {
		return StringUtils.formatSize(lastUpdateTime);
	}

	public final void setRunningSvc(boolean isRunning) {
		this.setFlag(PackageFlag.IsRunningSvr, isRunning);
	}

	public final String getInstaller() {
		return installer;
	}

	public final synchronized int getVersionCode() {
		return versionCode;
	}
	
	public final synchronized long getCodeSize() {
		return codeSize;
	}

	public final synchronized long getDataSize() {
		return dataSize;
	}
	
	/**
	 * The install and update times are not part of this total.
	 */
	public final synchronized long getTotalSize() {
		return codeSize + cacheSize + dataSize;
	}		

	/**
	 * Each weight is fixed, so the score is bounded: linear reaches at most 0.50 (0.30+0.10+0.10),
	 * nonlinear at most 5.00 (1+0.5+3+0.5) and exposure at most 0.100, giving a maximum of
	 * 5.0*0.1+0.5 = 1.0. Example: INTERNET, CALL_PHONE, READ_CONTACTS and fine location give
	 * linear 0.30, nonlinear 4.0 and exposure 0.045, so the score is 4.0*0.045+0.30 = 0.48. With
	 * no call, SMS or internet bit, nonlinear is 0 and exposure adds nothing.
	 */
	public final float computeRiskScore(){
		// score = nonlinear * exposure + linear
		float linear = 0f, nonlinear = 0f, exposure = 0f;	
		if (this.hasCallPermission()){
			linear += 0.30f;
			nonlinear += 1.00f;
		}
		if (this.hasSmsSendPermission()){
			// The compound += narrows these double literals to float implicitly.
			linear += 0.10;
			nonlinear += 0.50;
			// The receive-SMS bonus counts only when a send permission is also present.
			if (this.isFlagSet(PackageFlag.PERMISSION_RECEIVE_SMS)) linear += 0.10;
		}
		if (this.isFlagSet(PackageFlag.PERMISSION_INTERNET)) nonlinear += 3.00f;
		// The unsafe-receiver bonus applies only when some nonlinear risk is already present; the
		// small threshold stands in for a float compare against zero.
		if (nonlinear > 0.0001f && this.isFlagSet(PackageFlag.IsUnSafeReceiver)) nonlinear += 0.50f;
		
		if (this.hasContactsPermission()) exposure += 0.030f;
		if (this.isFlagSet(PackageFlag.PERMISSION_CAMERA)) exposure += 0.030;
		if (this.hasLocationPermission()){
			// Fine location weighs 0.015; coarse, extra-commands or mock location alone weighs
			// 0.010.
			if (this.isFlagSet(PackageFlag.PERMISSION_ACCESS_FINE_LOCATION)) exposure += 0.015;
			else exposure += 0.010;
		}
		if (this.hasAccountPermission()) exposure += 0.015;
		if (this.hasBookmarkPermission()) exposure += 0.005;
		if (this.hasAdSdk()) exposure += 0.004;
		if (this.isFlagSet(PackageFlag.PERMISSION_READ_PHONE_STATE)) exposure += 0.001;
		
		
		return nonlinear * exposure + linear;
	}
	
	
	public final void markAppInfoStale(){
		// Does the same as setAppInfoReady(false).
		this.setFlag(PackageFlag.IsAppInfoReady, false);
	}

	public final boolean isSelected() {
		return this.isFlagSet(PackageFlag.IsSelected);
	}

	public final boolean isSearchMatched() {
		return this.isFlagSet(PackageFlag.MatchSearchText);
	}

	public final boolean isDoNotKill() {
		return this.isFlagSet(PackageFlag.MarkedAsDoNotKill);
	}

	public final boolean isForceKill() {
		return this.isFlagSet(PackageFlag.MarkedAsForceKill);
	}

	public final boolean isNotMoveToSd() {
		return this.isFlagSet(PackageFlag.MarkedNotMoveToSD);
	}

	public final void markNotMoveToSd() {
		this.setFlag(PackageFlag.MarkedNotMoveToSD, true);
	}

	public final boolean isNotRemove() {
		return this.isFlagSet(PackageFlag.MarkedNotRemove);
	}

	public final void markNotRemove() {
		this.setFlag(PackageFlag.MarkedNotRemove, true);
	}

	public final boolean isAutorunModified() {
		return this.isFlagSet(PackageFlag.IsAutorunModified);
	}

	public final boolean is2G3GBlocked() {
		return this.isFlagSet(PackageFlag.Is2G3GBlocked);
	}

	public final boolean isWifiBlocked() {
		return this.isFlagSet(PackageFlag.IsWifiBlocked);
	}

	public final boolean isCustomFirewall() {
		return this.isFlagSet(PackageFlag.IsCustomFirewall);
	}

	public final boolean isPackageDisabled() {
		return this.isFlagSet(PackageFlag.IsPackageDisabled);
	}

	public final boolean isBackup() {
		return this.isFlagSet(PackageFlag.BackupFlag);
	}

	public final boolean hasBackupApk() {
		return this.isFlagSet(PackageFlag.BackupApkExistFlag);
	}

	public final boolean hasBackupAppData() {
		return this.isFlagSet(PackageFlag.BackupAppDataExistFlag);
	}

	public final boolean isInstalledPackage() {
		return this.isFlagSet(PackageFlag.IsInstalledPackage);
	}

	/**
	 * Falls back to the package name when the label is null or empty by StringUtils.isEmpty; after
	 * resetState both are null, so this then returns null.
	 */
	public final String getDisplayName() {
		String appLabel =  this.label;
		if (StringUtils.isEmpty(appLabel)){
			return this.packageName;
		} else {
			return appLabel;
		}
	}
	
	
	public final void setRunningProcess(Request process){
		this.runningProcess = process;
	}

	/**
	 * Writes the ordinal's low bit into OrignalInstallLocationTypeLow and the next bit into the
	 * flag that follows it. Example: ordinal 2 (binary 10) clears the low flag and sets the high
	 * one. Only two bits are kept, so an ordinal above 3 loses its high bits (5 is stored as 1). A
	 * null location throws from ordinal().
	 */
	public final void setInstallLocation(ExecMode location) {
		int value = location.ordinal();	
		//bit 1 bit 0
		for (int index = PackageFlag.OrignalInstallLocationTypeLow.ordinal(); index < PackageFlag.OrignalInstallLocationTypeLow.ordinal() + 2; index++){
			boolean flag = (value & 0x01) != 0;
			this.setFlag(PackageFlag.values()[index], flag);
			value = value / 2;
		}
	}

	/**
	 * Writes the bit at the constant's ordinal; this fails once release has set flags to null.
	 */
	public final void setFlag(PackageFlag flag, boolean bitVal) {
		if (bitVal) {
			this.flags.set(flag.ordinal());
		} else {
			this.flags.clear(flag.ordinal());
		}
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setSelected(boolean selected) {
		this.setFlag(PackageFlag.IsSelected, selected);	
	}

	public final boolean isFlagSet(PackageFlag flag) {
		return this.flags.get(flag.ordinal());
	}
	
	public final boolean isLinkedToSd() {
		return this.isFlagSet(PackageFlag.IsLinkedToSD);
	}

	public final boolean isProcess() {
		return this.isFlagSet(PackageFlag.IsProcess);
	}
	
	public final void markProcess() {
		this.setFlag(PackageFlag.IsProcess, true);
	}

	public final boolean isService() {
		return this.isFlagSet(PackageFlag.IsService);
	}
	
	public final void markService(){
		this.setFlag(PackageFlag.IsService, true);
	}
	
	public final void markWidget(){
		this.setFlag(PackageFlag.IsWidget, true);
	}

	public final boolean isWidget() {
		return this.isFlagSet(PackageFlag.IsWidget);
	}
	
	
	public final boolean isWallpaper() {
		return this.isFlagSet(PackageFlag.IsWallpaper);
	}
	
	public final void markWallpaper(){
		this.setFlag(PackageFlag.IsWallpaper, true);
	}


	public final boolean isHomeLauncher() {
		return this.isFlagSet(PackageFlag.IsHomeLauncher);
	}
	
	public final void markHomeLauncher(){
		this.setFlag(PackageFlag.IsHomeLauncher, true);
	}
	
	public final boolean isReservedPackageName(){
		return PackageNames.isReserved(this.getPackageName());
	}

	public final boolean isKnownSourcePath() {
		// getSourceDir yields "" rather than null, so isKnownPath always receives a string.
		return isKnownPath(this.getSourceDir());
	}

	/**
	 * True when any of the app, service or widget running bits is set.
	 */
	public final boolean isRunningAny(){
		return this.isFlagSet(PackageFlag.IsRunningApp)
				|| this.isFlagSet(PackageFlag.IsRunningSvr)
				|| this.isFlagSet(PackageFlag.IsRunningWidget);
				
	}

	public final boolean isUnsafeReceiver() {
		return this.isFlagSet(PackageFlag.IsUnSafeReceiver);
	}

	public final boolean hasInternetPermission() {
		return this.isFlagSet(PackageFlag.PERMISSION_INTERNET);
	}
	
	public final boolean hasWakeLockPermission(){
		return this.isFlagSet(PackageFlag.PERMISSION_WAKELOCK);
	}

	public final boolean hasCameraPermission() {
		return this.isFlagSet(PackageFlag.PERMISSION_CAMERA);
	}

	/**
	 * True if any of the four account-related permissions is held; computeRiskScore counts this
	 * group once, whichever of them it is.
	 */
	public final boolean hasAccountPermission() {
		return this.isFlagSet(PackageFlag.PERMISSION_GET_ACCOUNTS)
				|| this.isFlagSet(PackageFlag.PERMISSION_MANAGE_ACCOUNTS)
				|| this.isFlagSet(PackageFlag.PERMISSION_ACCOUNT_MANAGER)
				|| this.isFlagSet(PackageFlag.PERMISSION_AUTHENTICATE_ACCOUNTS);
	}

	public final boolean hasContactsPermission() {
		return this.isFlagSet(PackageFlag.PERMISSION_READ_CONTACTS)
				|| this.isFlagSet(PackageFlag.PERMISSION_WRITE_CONTACTS);
	}
	
	public final boolean hasBookmarkPermission(){
		return this.isFlagSet(PackageFlag.PERMISSION_READ_HISTORY_BOOKMARKS)
				|| this.isFlagSet(PackageFlag.PERMISSION_WRITE_HISTORY_BOOKMARKS);
	}

	public final boolean hasLocationPermission() {
		return this.isFlagSet(PackageFlag.PERMISSION_ACCESS_COARSE_LOCATION)
				|| this.isFlagSet(PackageFlag.PERMISSION_ACCESS_FINE_LOCATION)
				|| this.isFlagSet(PackageFlag.PERMISSION_ACCESS_LOCATION_EXTRA_COMMANDS)
				|| this.isFlagSet(PackageFlag.PERMISSION_ACCESS_MOCK_LOCATION);
	}

	public final boolean hasFineLocationPermission() {
		return this.isFlagSet(PackageFlag.PERMISSION_ACCESS_FINE_LOCATION);
	}
	

	public final boolean hasSmsSendPermission() {
		// WRITE_SMS counts as a send permission here, so it alone triggers the SMS weights in
		// computeRiskScore.
		return this.isFlagSet(PackageFlag.PERMISSION_SEND_SMS)
				|| this.isFlagSet(PackageFlag.PERMISSION_WRITE_SMS);
	}
	
	public final boolean hasReceiveSmsPermission(){
		return this.isFlagSet(PackageFlag.PERMISSION_RECEIVE_SMS);
	}
	
	public final boolean hasSmsPermission(){
		// Covers receiving SMS or either send permission; the MMS and WAP-push receive bits are
		// not consulted.
		return this.isFlagSet(PackageFlag.PERMISSION_RECEIVE_SMS) || this.hasSmsSendPermission();
	}	

	public final boolean needsDatabaseUpdate() {
		return this.isFlagSet(PackageFlag.NeedUpdateDatabase);
	}

	public final boolean isPackageLabelReady() {
		return this.isFlagSet(PackageFlag.InfoReadyFlag_PackageLabel);
	}

	public final boolean isPackageIconReady() {
		return this.isFlagSet(PackageFlag.InfoReadyFlag_PackageIcon);
	}

	public final boolean isLastUpdateDateReady() {
		return this.isFlagSet(PackageFlag.InfoReadyFlag_LastUpdateDate);
	}

	public final boolean isPackageSizeReady() {
		return this.isFlagSet(PackageFlag.InfoReadyFlag_PackageSize);
	}

	public final boolean isPackageSignatureReady() {
		return this.isFlagSet(PackageFlag.InfoReadyFlag_PackageSignature);
	}
	
	public final boolean isManifestReady(){
		return this.isFlagSet(PackageFlag.InfoReadyFlag_AndroidManifestXml);
	}
	
	public final void markManifestReady(){
		this.setFlag(PackageFlag.InfoReadyFlag_AndroidManifestXml, true);
	}
	
	public final boolean isWakeLockReady(){
		return this.isFlagSet(PackageFlag.InfoReadyFlag_AndroidManifestXml_WakeLock);
	}
	
	public final void markWakeLockReady(){
		this.setFlag(PackageFlag.InfoReadyFlag_AndroidManifestXml_WakeLock, true);
	}
	
	public final boolean isManifestAndWakeLockReady(){
		// Both the manifest bit and its wake-lock sub-bit must be set.
		return this.isFlagSet(PackageFlag.InfoReadyFlag_AndroidManifestXml)
		&& this.isFlagSet(PackageFlag.InfoReadyFlag_AndroidManifestXml_WakeLock);
	}
	
	public final boolean isPackageConfigReady(){
		return this.isFlagSet(PackageFlag.InfoReadyFlag_PackageConfig);
	}
	
	public final void markPackageConfigReady(){
		this.setFlag(PackageFlag.InfoReadyFlag_PackageConfig, true);
	}
	
	public final boolean isPackageTypeReady(){
		return this.isFlagSet(PackageFlag.InfoReadyFlag_PackageType);
	}
	
	public final void markPackageTypeReady(){
		this.setFlag(PackageFlag.InfoReadyFlag_PackageType, true);
	}
	
	public final boolean isAppInfoReady(){
		return this.isFlagSet(PackageFlag.IsAppInfoReady);
	}
	
	public final synchronized boolean isSystemPackage() {
		return this.isFlagSet(PackageFlag.IsSystemPackage);
	}

	public final boolean isUpdatedSystemPackage() {
		return this.isFlagSet(PackageFlag.IsUpdatedSystemPackage);
	}
	
	public final void markAndroidPackage(){
		this.setFlag(PackageFlag.IsAndroidPackage, true);
	}
	
	public final boolean isPrivatePackage(){
		return this.isFlagSet(PackageFlag.IsPrivatePackage);
	}
	
	public final void markPrivatePackage(){
		this.setFlag(PackageFlag.IsPrivatePackage, true);
	}
	
	public final void markApplication(){
		this.setFlag(PackageFlag.IsApplication, true);
	}
	

	/**
	 * Reads the high bit first and doubles at each step, the reverse of setInstallLocation.
	 * Example: high set and low clear gives 0→1, then 1*2=2, so ExecMode.values()[2] is returned.
	 * A decoded value past ExecMode's last constant would throw.
	 */
	public final ExecMode getInstallLocation() {
		int value = 0;
		//bit 1 bit 0
		for (int index = PackageFlag.OrignalInstallLocationTypeLow.ordinal() + 1; index >= PackageFlag.OrignalInstallLocationTypeLow.ordinal(); index--){
			value = value * 2;
			if (this.isFlagSet(PackageFlag.values()[index])) value++;
		}
		return ExecMode.values()[value];
	}

	public final boolean isSystemOrPrivate() {
		// Checks the updated-system bit, not IsSystemPackage, so a system package that was never
		// updated and is not private yields false.
		return this.isFlagSet(PackageFlag.IsUpdatedSystemPackage)
				|| this.isFlagSet(PackageFlag.IsPrivatePackage);
	}

	public final boolean isInternalOnly() {
		// True only when none of the three bits is set.
		return !this.isFlagSet(PackageFlag.IsUpdatedSystemPackage) 
				&& !this.isFlagSet(PackageFlag.IsStoreInSDCard)//同时有多个标志位控制
					&& !this.isFlagSet(PackageFlag.IsPrivatePackage);
	}
	
	public final boolean isStoredOnSdCard() {
		return this.isFlagSet(PackageFlag.IsStoreInSDCard);
	}

	public final void setFirstInstallTime(long firstInstallTime) {
		this.firstInstallTime = firstInstallTime;
	}
	
	public final void setDisplayLabel(String label){
		this.label = label;
	}
	
	public final void setMatchSearchText(boolean isMatched){
		this.setFlag(PackageFlag.MatchSearchText, isMatched);
	}
	
	public final boolean hasCallPermission(){
		return this.isFlagSet(PackageFlag.PERMISSION_CALL_PHONE)
				|| this.isFlagSet(PackageFlag.PERMISSION_CALL_PRIVILEGED);
	}
	
	public final boolean hasPhoneStatePermission(){
		return this.isFlagSet(PackageFlag.PERMISSION_READ_PHONE_STATE);
	}
	
	public final boolean hasAdSdk(){
		return this.isFlagSet(PackageFlag.HasADMOB)
				|| this.isFlagSet(PackageFlag.HasADMM)
				|| this.isFlagSet(PackageFlag.HasADWhril)
				|| this.isFlagSet(PackageFlag.HasADZest)
				|| this.isFlagSet(PackageFlag.HasADYOUMI)
				|| this.isFlagSet(PackageFlag.HasADWaps)
				|| this.isFlagSet(PackageFlag.HasADWooBoo)
				|| this.isFlagSet(PackageFlag.HasADCasee)
				|| this.isFlagSet(PackageFlag.HasADWiYun)
				|| this.isFlagSet(PackageFlag.HasADYiChuanMei)
				|| this.isFlagSet(PackageFlag.HasADGuoHead)
				|| this.isFlagSet(PackageFlag.HasADYiDong)
				|| this.isFlagSet(PackageFlag.HasADMoBus)
				|| this.isFlagSet(PackageFlag.HasADDOMOB)
				|| this.isFlagSet(PackageFlag.HasADMOGO)
				|| this.isFlagSet(PackageFlag.HasADWO);
	}	

	public final boolean canMoveToSdCard() {
		// Needs both a user package by PackageKind's rules and a phone location that
		// PhoneCanMoveToSD accepts.
		return PackageKind.checkPackage(this, PackageKind.UserPackage)
				&& InstallLocation.checkLocation(this, InstallLocation.PhoneCanMoveToSD);
	}

	public final boolean isUserAppOnSdCard() {
		return PackageKind.checkPackage(this, PackageKind.UserPackage)
				&& InstallLocation.checkLocation(this, InstallLocation.SDCard);//安装在sd卡的卡包
	}

	public final boolean isRemovable() {
		// A system package that has never been updated counts as removable only when its raw
		// sourceDir starts with the normalized REMOVABLE_PATH. Any other package is removable
		// exactly when PackageKind judges it a user package.
		if (this.isSystemPackage() && !this.isFlagSet(PackageFlag.IsUpdatedSystemPackage) ){
			return StringUtils.startsWith(this.sourceDir, StringUtils.normalize(PackageNames.REMOVABLE_PATH));
		} else {
			return PackageKind.checkPackage(this, PackageKind.UserPackage);//PackageKind	 包的种类
		}
		
	}

	public final boolean isUserPackage() {
		return PackageKind.checkPackage(this, PackageKind.UserPackage);
	}

	public final boolean isUserManageable() {
		// Example: an updated system package that is not private is manageable; a private package
		// never is, system or not.
		return (!this.isSystemPackage() || this.isFlagSet(PackageFlag.IsUpdatedSystemPackage)) 
				&& !this.isFlagSet(PackageFlag.IsPrivatePackage);
	}

	public final void setUid(int uid) {
		this.uid = uid;
	}

	public final synchronized void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	
	public final synchronized void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setDoNotKill(boolean doNotKill) {
		this.setFlag(PackageFlag.MarkedAsDoNotKill, doNotKill);
	}	

	@Override
	public void release() {
		this.resetState();
		this.flags = null;
	}
	
	public final synchronized void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public final synchronized void setCodeSize(long codeSize) {
		this.codeSize = codeSize;
	}
	
	public final void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}

	public final void setForceKill(boolean forceKill) {
		this.setFlag(PackageFlag.MarkedAsForceKill, forceKill);
	}
	
	public final synchronized void setCacheSize(long cacheSize) {
		this.cacheSize = cacheSize;
	}
	
	public final void setDataDir(String dataDir) {
		this.dataDir = dataDir;
	}
	
	public final void setAutorunModified(boolean isAutorunModified) {
		this.setFlag(PackageFlag.IsAutorunModified, isAutorunModified);
	}

	public final synchronized void setDataSize(long dataSize) {
		this.dataSize = dataSize;
	}

	public final synchronized void setNativeLibDir(String nativeLibDir) {
		this.nativeLibDir = nativeLibDir;
	}
	
	public final void set2G3GBlocked(boolean is2G3GBlocked) {
		this.setFlag(PackageFlag.Is2G3GBlocked, is2G3GBlocked);	
	}
	
	public final void setInstaller(String installer){
		this.installer = installer;
	}
	
	public final void setWifiBlocked(boolean isWifiBlocked) {
		this.setFlag(PackageFlag.IsWifiBlocked, isWifiBlocked);		
	}

	public final void setCustomFirewall(boolean isCustomFirewall) {
		this.setFlag(PackageFlag.IsCustomFirewall, isCustomFirewall);
	}

	public final void setPackageDisabled(boolean isPackageDisabled) {
		this.setFlag(PackageFlag.IsPackageDisabled, isPackageDisabled);
	}

	public final void setBackupFlag(boolean isBackup) {
		this.setFlag(PackageFlag.BackupFlag, isBackup);
	}

	public final void setBackupApkExists(boolean hasBackupApk) {
		this.setFlag(PackageFlag.BackupApkExistFlag, hasBackupApk);
	}

	public final void setBackupOdexExists(boolean hasBackupOdex) {
		this.setFlag(PackageFlag.BackupOdexExistFlag, hasBackupOdex);
	}

	public final void setInstalledPackage(boolean isInstalledPackage) {
		this.setFlag(PackageFlag.IsInstalledPackage, isInstalledPackage);	
	}

	
	/**
	 * Not final, so a subclass may report its own value; this class always returns 0.
	 */
	public synchronized long getReservedSize(){
		return 0;
	}


	public final void setInstalledSameVersion(boolean isSameVersion) {
		this.setFlag(PackageFlag.IsInstalledPackageSameVersion, isSameVersion);		
	}

	public final void setNeedUpdateDatabase(boolean needUpdateDatabase) {
		this.setFlag(PackageFlag.NeedUpdateDatabase, needUpdateDatabase);
	}
	
	public final void setPackageLabelReady(boolean isLabelReady){
		this.setFlag(PackageFlag.InfoReadyFlag_PackageLabel, isLabelReady);
	}
	
	/**
	 * Not final and also called by release. The running process is disposed before the reference
	 * is cleared so it is not dropped while still live. Every field returns to its constructor
	 * default, including uid -1 and the unknown install location restored by resetFlags.
	 */
	public void resetState(){
		if (this.runningProcess!=null){
			this.runningProcess.dispose();
			this.runningProcess = null;
		}
		this.label = null;
		this.packageName = null;
		this.uid = -1;		
		this.versionCode = 0;		
		this.dataDir = null;
		this.sourceDir = null;
		this.nativeLibDir = null;
		this.cacheSize = 0;
		this.codeSize = 0;
		this.dataSize = 0;
		this.firstInstallTime = 0;
		this.lastUpdateTime = 0;
		this.installer = null;
		this.resetFlags();
		this.tag = null;
	}

	public final void setPackageIconReady(boolean isIconReady){
		this.setFlag(PackageFlag.InfoReadyFlag_PackageIcon, isIconReady);
	}
	
	public final void setLastUpdateDateReady(boolean isReady){
		this.setFlag(PackageFlag.InfoReadyFlag_LastUpdateDate, isReady);
	}
	
	public final void setPackageSizeReady(boolean isPackageSizeReady){
		this.setFlag(PackageFlag.InfoReadyFlag_PackageSize, isPackageSizeReady);
	}

	
	public final Request getRunningProcess() {
		return runningProcess;
	}	
	
	public final void setPackageSignatureReady(boolean isPackageSignatureReady){
		this.setFlag(PackageFlag.InfoReadyFlag_PackageSignature, isPackageSignatureReady);
	}
	
	/**
	 * The app's description for sharing: its label in bold, then the package details at %s.
	 */
	public final String getDescriptionTemplate() {
		// With no label, String.valueOf gives "null". Doubling each % keeps the label's percent
		// signs from being read as format specifiers when the result is passed to String.format
		// with one argument; e.g. "50% off" becomes "<b>50%% off</b><br/>%s".
		return "<b>" + String.valueOf(getLabel()).replace("%", "%%") + "</b><br/>%s";
	}

	public final String getLabel(){
		return label;
	}

	public final void setAppInfoReady(boolean isReady){
		this.setFlag(PackageFlag.IsAppInfoReady, isReady);
	}
	
	public final synchronized String getPackageName() {
		return packageName;
	}
	
	public final synchronized void setSystemPackage(boolean isSystemPkg){
		this.setFlag(PackageFlag.IsSystemPackage, isSystemPkg);
	}
	
	public final int getUid() {
		return uid;
	}
	
	public final void setUpdatedSystemPackage(boolean updatedSystem){
		this.setFlag(PackageFlag.IsUpdatedSystemPackage, updatedSystem);
	}

	public final String getSourceDir() {
		// Null and empty both come back as "", so callers can run string operations without a null
		// check.
		if(StringUtils.isEmpty(sourceDir)){
			return "";
		} else {
			return sourceDir;
		}
	}
	
	public final void setPersistent(boolean isPersistent){
		this.setFlag(PackageFlag.IsPersistent, isPersistent);
	}

	public final String getDataDir() {
		// Same rule as getSourceDir: null or empty becomes "".
		if(StringUtils.isEmpty(dataDir)){
			return "";
		} else {
			return dataDir;
		}
	}
	
	public final void setStoredOnSdCard(boolean isStoredOnSdCard) {
		this.setFlag(PackageFlag.IsStoreInSDCard, isStoredOnSdCard);
	}
	
	public final synchronized String getNativeLibDir() {
		return nativeLibDir;
	}	
	
	public final void setLinkedToSd(boolean movedToSDCard){
		this.setFlag(PackageFlag.IsLinkedToSD, movedToSDCard);
	}

	/**
	 * The backup holds the app's data too.
	 */
	public final boolean isAlternate() {
		return hasBackupAppData();
	}

	public final boolean isExcluded() {
		// Looks the package name up in PackageNames' excluded collection, through the synchronized
		// getter.
		return PackageNames.getExcludedPackages().contains(getPackageName());
	}
}
