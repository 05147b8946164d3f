package com.app.core.system.info;

/**
 * Total and available size, in bytes.
 */
public class SizeInfo {

	public long total;

	public long available;
}
