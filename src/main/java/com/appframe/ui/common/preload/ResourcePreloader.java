package com.appframe.ui.common.preload;

/**
 * Keeps the theme attributes whose resources the screens load first; the last call's list holds.
 */
public final class ResourcePreloader {
	private static int[] attrIds = new int[0];

	private ResourcePreloader() {
	}

	public static synchronized void preload(int[] ids) {
		attrIds = ids.clone();
	}
}
