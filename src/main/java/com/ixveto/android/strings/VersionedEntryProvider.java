package com.ixveto.android.strings;

/**
 * Gives the cached entry of a package name, told the version code a stored row has.
 */
interface VersionedEntryProvider {
	AppInfo lookup(String packageName, int versionCode);
}
