package com.common.system.pkg.storage;

/**
 * The space of one storage place, in bytes.
 */
public class StorageSpace {
	public long size = 0L;
}
