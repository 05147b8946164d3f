/*
 * Declares seven action constants, in the order listed.
 */
package com.ixveto.android.appmanager;

enum AppAction2 {
	ResetCurrApp,
	ApplyCurrApp,
	DisableCurrApp,
	ResetAllApps,
	BackupAllApps,
	RestoreAllApps,
	Back;
}
