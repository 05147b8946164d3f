/*
 * Permission groups whose ordinals AppPolicy.resolveState takes as permGroup, so reordering
 * constants changes which group each index selects.
 */
package com.ixveto.android.strings;

public enum Permission {
	CanMakePhoneCall, 
	CanAccessMessage, 
	CanAccessCamera, 
	CanAccessContact, 
	CanAccessGmailAccount, 
	CanReadPhoneState, 
	CanAccessLocation, 
	CanAccessBookmark, 
	CanAccessInternet, 
	AppBlocked, 
	CanAutoRun, 
	CanAccessWakeLock, 
	HasAD, 
	StoreInSDCard, 
	ConfigKillApp, 
	Backup, 
	InstalledApp;
}
