/*
 * Declares four menu action constants, in the order listed.
 */
package com.ixveto.android.appmanager;

public enum MenuAction2 {
	ToogleEnableState,
	ApplyAll,
	ResetAll,
	Exit;
}
