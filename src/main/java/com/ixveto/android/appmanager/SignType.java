package com.ixveto.android.appmanager;

/**
 * The rows of the mark dialog, in the order AppPolicyManager.fillSignMenu adds them.
 */
enum SignType {
	DoNotKill, ForceKill, Ignore, Clear, Custom, Cancel
}
