package com.ixveto.android.strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Broadcast actions a receiver may listen to, each with the string ids of its label and its
 * description and its row index.
 */
public final class PackageRegistry {
	private static final HashMap<String, int[]> actions = new HashMap<String, int[]>();

	public static synchronized void clear() {
		actions.clear();
	}

	public static synchronized void put(String action, int labelRes, int descRes, int index) {
		actions.put(action, new int[] { labelRes, descRes, index });
	}

	public static synchronized List<String> getActions() {
		return new ArrayList<String>(actions.keySet());
	}

	/**
	 * The label and description ids and the index of the action, or null for an action not listed.
	 */
	public static synchronized int[] get(String action) {
		return actions.get(action);
	}
}
