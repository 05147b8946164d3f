/*
 * Reports memory and storage sizes in bytes from three sources: ActivityManager, the text of
 * /proc/meminfo, and StatFs on the data directory or the external storage path. Low-level readers
 * build SizeInfo values, and the public wrappers reshape them into ValuePair, StorageSpace or
 * StorageStats. Failures are logged and then give 0, a partly filled object or null, depending on
 * the method, so callers must check for null where it is documented.
 */
package com.ixveto.android.sysinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import com.app.device.core.apps.DeviceHelper;
import com.app.core.system.info.SizeInfo;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;
import com.app.util.common.storage.StoragePaths;
import com.base.android.pkg.install.ValuePair;
import com.common.system.pkg.storage.StorageSpace;
import com.toolkit.core.data.model.StorageStats;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Static helpers that report sizes in bytes. Instances come only from getInstance.
 */
public final class StorageInfo {
	/**
	 * Available RAM when getInstance was called.
	 */
	public long availableSize = 0L;

	private StorageInfo() {

	}

	public static StorageInfo getInstance(Context context) {
		StorageInfo info = new StorageInfo();
		// availableSize is a snapshot taken here; nothing in this class refreshes it later.
		info.availableSize = getMemoryInfo(context).available;
		return info;
	}

	public static long getProcessMemory(Context context, int pid) {
		return getProcessMemoryBytes(context, pid);
	}

	/**
	 * ROM (the data partition) as {total, available}.
	 */
	public static ValuePair getRomInfo(Context context) {
		// getDataPartitionInfo always returns a SizeInfo object, so toPair is never handed null on
		// this path.
		return toPair(getDataPartitionInfo());
	}

	/**
	 * RAM as {total, available}.
	 */
	public static ValuePair getRamInfo() {
		ValuePair pair = new ValuePair();
		pair.first = readTotalMemory();
		// second is 0 when /proc/meminfo has no MemAvailable line.
		pair.second = readMemInfoLine("MemAvailable:");
		return pair;
	}

	public static StorageSpace getInternalStorage(Context context) {
		return toSpace(getDataPartitionInfo());
	}

	/**
	 * Null unless external storage is mounted.
	 */
	public static StorageSpace getExternalStorage() {
		return toSpace(getExternalStorageInfo());
	}

	public static StorageStats getMoveToPhoneStats() {
		// Both free and freeBytes hold the available count here, so reserved blocks are not split
		// out as they are in getStorageInfo(Context).
		return toStats(getDataPartitionInfo());
	}

	/**
	 * Null unless external storage is mounted.
	 */
	public static StorageStats getMoveToSdStats() {
		return toStats(getExternalStorageInfo());
	}

	/**
	 * The data partition, with the blocks only the system may use counted as reserved.
	 */
	public static StorageStats getStorageInfo(Context context) {
		StorageStats stats = null;
		try {
			StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
			stats = new StorageStats();
			stats.total = stat.getTotalBytes();
			stats.free = stat.getFreeBytes();
			stats.freeBytes = stat.getAvailableBytes();
			// Example: free 10,000,000,000 and available 9,500,000,000 give reservedBytes
			// 500,000,000.
			stats.reservedBytes = stats.free - stats.freeBytes;
		} catch (Exception ex) {
			// If the StatFs constructor throws, stats stays null; a failure after that returns the
			// object partly filled.
			Logger.error(StorageInfo.class, ex.getLocalizedMessage());
		}
		return stats;
	}

	private static ValuePair toPair(SizeInfo info) {
		ValuePair pair = new ValuePair();
		pair.first = info.total;
		pair.second = info.available;
		return pair;
	}

	private static StorageSpace toSpace(SizeInfo info) {
		// Only available is copied; total is dropped.
		StorageSpace space = null;
		if (info != null) {
			space = new StorageSpace();
			space.size = info.available;
		}
		return space;
	}

	private static StorageStats toStats(SizeInfo info) {
		StorageStats stats = null;
		if (info != null) {
			stats = new StorageStats();
			stats.total = info.total;
			stats.free = info.available;
			stats.freeBytes = info.available;
		}
		return stats;
	}

	/**
	 * The kB figure of the /proc/meminfo line with this label, in bytes; 0 when absent.
	 */
	private static long readMemInfoLine(String label) {
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192)) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith(label)) {
					// Splitting on runs of whitespace makes field 1 the kB count. For example,
					// "MemAvailable:   2048000 kB" gives 2048000 * 1024 = 2,097,152,000 bytes.
					return Long.parseLong(line.split("\\s+")[1]) * 1024L;
				}
			}
		} catch (IOException ex) {
			Logger.error(StorageInfo.class, ex.getLocalizedMessage());
		}
		return 0L;
	}

	public static long getProcessMemoryBytes(Context context, int pid) {
		ActivityManager activity = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		Debug.MemoryInfo[] mem = null;

		// Below SDK level 5, mem stays null and the method returns 0.
		if (DeviceHelper.getSdkVersion() >= 5) {
			mem = activity.getProcessMemoryInfo(new int[] { pid});
		}

		// The PSS fields are in kB. For example, 2000 + 3000 + 1000 = 6000 kB becomes 6,144,000
		// bytes after the multiply below.
		long result = (mem != null) && (mem.length > 0)
			? mem[0].dalvikPss + mem[0].nativePss + mem[0].otherPss : 0L;
		return result * 1024L;
	}

	public static SizeInfo getInternalStorage() {
		// Gives the same result as getDataPartitionInfo.
		return getStorageInfo(Environment.getDataDirectory());
	}

	public static SizeInfo getMemoryInfo(Context context) {
		SizeInfo info = new SizeInfo();
		ActivityManager activity = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
		activity.getMemoryInfo(mem);
		// total comes from /proc/meminfo while available comes from ActivityManager, so the two
		// are read from different sources at different moments.
		info.total = readTotalMemory();
		info.available = mem.availMem;

		return info;
	}

	public static SizeInfo getStorageInfo(File path) {
		SizeInfo info = new SizeInfo();

		if (path != null) {
			try {
				StatFs stat = new StatFs(path.getAbsolutePath());
				// Casting before multiplying keeps the product in long: 4096-byte blocks times
				// 1,000,000 blocks is 4,096,000,000, which is past the int range.
				info.total = (long) stat.getBlockSize() * (long) stat.getBlockCount();
				info.available = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
			} catch (Exception ex) {
				Logger.error(StorageInfo.class, ex.getLocalizedMessage());
			}
		}

		return info;
	}

	public static SizeInfo getExternalStorageInfo() {
		SizeInfo info = null;
		String externalStorageState = Environment.getExternalStorageState();

		// These two strings match Environment's read-write and read-only mount states; any other
		// state leaves info null.
		if (StringUtils.isEqual("mounted_ro", externalStorageState)
			|| StringUtils.isEqual("mounted", externalStorageState)) {
			info = getStorageInfo(new File(StoragePaths.getExternalStoragePath()));
		}

		return info;
	}

	public static SizeInfo getDataPartitionInfo() {
		return getStorageInfo(Environment.getDataDirectory());
	}

	private static long readTotalMemory() {
		long totalBytes = 0L;

		try {
			FileReader reader = new FileReader("/proc/meminfo");
			BufferedReader memInfoReader = new BufferedReader(reader,
					8192);
			// Only the first line is read. For example, "MemTotal: 3844716 kB" splits to field 1 =
			// 3844716, giving 3,936,989,184 bytes.
			String firstLine = memInfoReader.readLine();
			// first line is "MemTotal: <n> kB"
			totalBytes = Integer.valueOf(firstLine.split("\\s+")[1]).intValue() * 1024L;
			memInfoReader.close();
		} catch (IOException ex) {
			// On an I/O error, totalBytes stays 0.
			Logger.error(StorageInfo.class, ex.getLocalizedMessage());
		}

		return totalBytes;
	}
}
