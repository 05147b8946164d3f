package com.ixveto.android.shared.core.model;

/**
 * An app that AppPolicyManager.openApp can start: it brings its data up to date, then gives its
 * package name.
 */
public interface AppItem {
	void refresh();

	String getPackageName();
}
