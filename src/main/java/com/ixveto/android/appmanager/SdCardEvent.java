/*
 * Three storage card events as plain constants: mounted, removed and scan finished.
 */
package com.ixveto.android.appmanager;

enum SdCardEvent {
	Mounted, Removed, ScanDone,
}
