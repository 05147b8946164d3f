/*
 * Display toggles for package rows. PackageListAdapter uses their ordinals as column indexes, so
 * their order matters.
 */
package com.ixveto.android.ui;

public enum DisplayOption {
	UseLargeSymbolIcon, ShowROMSize, ShowRAMSize, ShowCPURate, ShowTraffic, ShowPackageName
}
