package com.toolkit.core.data.model;

/**
 * Sizes of one storage volume in bytes: its total, the free part, and the part of the free
 * blocks that apps cannot use (reserved); freeBytes is what apps can use.
 */
public class StorageStats {
	public long total = 0L;

	public long free = 0L;

	public long freeBytes = 0L;

	public long reservedBytes = 0L;

	public final long getUsed() {
		return total - free;
	}

	public final long totalBytes() {
		return total;
	}
}
