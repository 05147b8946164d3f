package com.shared.android.storage.backup;

import com.common.system.pkg.storage.StorageSpace;

/**
 * The backup folder's size (used) and the total and free space of the storage it is on.
 */
public class BackupSummary extends StorageSpace {
	public long totalSize = 0L;
	public long freeSize = 0L;

	public final long getUsedSize() {
		return size;
	}
}
