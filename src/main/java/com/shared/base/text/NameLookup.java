package com.shared.base.text;

import com.ixveto.android.strings.PackageNames;

import java.util.List;

/**
 * The built-in package names, by index.
 */
public final class NameLookup {
	private NameLookup() {
	}

	/**
	 * Null for an index outside the list.
	 */
	public static String nameAt(int index) {
		List names = PackageNames.getDefaultPackageNames();
		return index >= 0 && index < names.size() ? (String) names.get(index) : null;
	}
}
