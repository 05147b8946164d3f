package com.ixveto.android.appmanager;

import android.content.Context;
import android.os.Environment;

import com.shared.android.storage.backup.BackupSummary;

import java.io.File;

/**
 * Backup folder layout: one app folder under a base path, with one folder per kind of backup.
 * The base path is the device's standard storage unless setBasePath moves it (to external
 * storage); null or empty (no SD card in) goes back to the standard one.
 */
public final class BackupPaths {

	public static final String folderName = "gmappmgr";

	/**
	 * Hidden string read through ByteDecoder.decode; it holds no value here.
	 */
	public static final byte[] encodedKeyA = {};

	private static String basePath = null;

	private BackupPaths() {
	}

	public static synchronized void setBasePath(String path) {
		basePath = path;
	}

	private static synchronized String getBasePath() {
		return basePath != null && basePath.length() > 0 ? basePath : Environment.getExternalStorageDirectory().getPath();
	}

	private static String getPath(String name) {
		return getBasePath() + "/" + folderName + "/" + name;
	}

	public static String getApkPath() {
		return getPath("apk");
	}

	public static String getSysApkPath() {
		return getPath("sysapk");
	}

	public static String getApkInfoPath() {
		return getPath("apkinfo");
	}

	public static String getAppDataPath() {
		return getPath("appdata");
	}

	public static String getAppExtDataPath() {
		return getPath("appextdata");
	}

	public static String getSettingsPath() {
		return getPath("settings");
	}

	public static String getBatteryInfoPath(Context context) {
		return getSettingsPath() + "/" + context.getPackageName() + ".battery";
	}

	/**
	 * The config file of one package.
	 */
	public static String getFormattedPath(String packageName) {
		return getSettingsPath() + "/" + packageName + ".xml";
	}

	/**
	 * The space the backups take: the bytes of every file under the app's folder.
	 */
	public static BackupSummary getBaseDirectory() {
		BackupSummary space = new BackupSummary();
		File base = new File(getBasePath());
		space.size = sizeOf(new File(base, folderName));
		space.totalSize = base.getTotalSpace();
		space.freeSize = base.getFreeSpace();
		return space;
	}

	private static long sizeOf(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			return file.length();
		}
		long size = 0L;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}

	public static boolean isBasePathWritable() {
		return new File(getBasePath()).canWrite();
	}

	/**
	 * Makes the APK backup folders before a batch writes or reads them.
	 */
	public static void clearApkBackups() {
		new File(getApkPath()).mkdirs();
		new File(getSysApkPath()).mkdirs();
		new File(getApkInfoPath()).mkdirs();
	}

	/**
	 * Makes the settings folder before the settings file is written or read.
	 */
	public static void clearSettingsBackup() {
		new File(getSettingsPath()).mkdirs();
	}

	/**
	 * This build is not the Amazon store's.
	 */
	public static boolean isAmazonStore() {
		return false;
	}
}
