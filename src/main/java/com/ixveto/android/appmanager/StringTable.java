package com.ixveto.android.appmanager;

/**
 * Hidden strings by id. They hold no values here: every id gives null.
 */
public final class StringTable {

	private StringTable() {
	}

	public static String get(int id) {
		return null;
	}
}
