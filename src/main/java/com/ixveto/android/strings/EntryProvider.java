package com.ixveto.android.strings;

/**
 * Gives the cached entry of a package name, or null.
 */
interface EntryProvider {
	AppInfo lookup(String packageName);
}
