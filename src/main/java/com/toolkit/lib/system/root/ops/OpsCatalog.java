package com.toolkit.lib.system.root.ops;

import android.util.SparseArray;

/**
 * The app-ops the app shows: a primary and a secondary table, each op code with its name, its
 * description and its position in the table.
 */
public final class OpsCatalog {
	private static final SparseArray<Object[]> primary = new SparseArray<Object[]>();
	private static final SparseArray<Object[]> secondary = new SparseArray<Object[]>();

	public static synchronized void resetPrimary() {
		primary.clear();
	}

	public static synchronized void addPrimary(int code, String name, String description, int position) {
		primary.put(code, new Object[] { name, description, Integer.valueOf(position) });
	}

	public static synchronized void resetSecondary() {
		secondary.clear();
	}

	public static synchronized void addSecondary(int code, String name, String description, int position) {
		secondary.put(code, new Object[] { name, description, Integer.valueOf(position) });
	}
}
