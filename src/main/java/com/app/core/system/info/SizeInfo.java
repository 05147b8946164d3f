package com.app.core.system.info;

/**
 * A total size and how much of it is available, in bytes.
 */
public class SizeInfo {
	public long total = 0L;

	public long available = 0L;
}
