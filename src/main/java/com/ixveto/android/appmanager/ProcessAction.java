/*
 * Set of per-app actions, declared as plain constants with no fields or behavior.
 */
package com.ixveto.android.appmanager;

enum ProcessAction {
	KillProcess, Phone2SD, SD2Phone, Backup, Uninstall, Expert,
}
