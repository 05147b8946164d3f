/*
 * Filters an app by the selected component kinds. With all four bits set, every app passes.
 * Otherwise the result is true as soon as one set kind matches: Activity checks isProcess(),
 * Service checks isService(), and Receiver or DataProvider passes once selected. An empty set
 * passes nothing.
 */
package com.ixveto.android.strings;

import java.util.BitSet;

public enum ComponentType {
	Activity, Service, Receiver, DataProvider;

	public static void initAll(final BitSet cts) {
		cts.set(ComponentType.Activity.ordinal());
		cts.set(ComponentType.Service.ordinal());
		cts.set(ComponentType.Receiver.ordinal());
		cts.set(ComponentType.DataProvider.ordinal());
	}

	public static boolean checkComponent(final AppInfo info, final BitSet cts) {
		boolean result = true;

		if (!cts.get(ComponentType.Activity.ordinal())
				|| !cts.get(ComponentType.Service.ordinal())
				|| !cts.get(ComponentType.Receiver.ordinal())
				|| !cts.get(ComponentType.DataProvider.ordinal())) {
			result = false;
			// The loop stops at the first set kind that yields true.
			for (ComponentType type : ComponentType.values()) {
				if (result) {
					break;
				} else if (cts.get(type.ordinal())) {
					switch (type) {
					case Activity:
						result = info.isProcess();
						break;
					case Service:
						result = info.isService();
						break;
					default:
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}
}
