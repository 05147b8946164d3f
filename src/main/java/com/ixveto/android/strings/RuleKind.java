/*
 * Each ordinal indexes one BitSet in AppRuleSet's flag array, so reordering changes which set each
 * rule uses.
 */
package com.ixveto.android.strings;

public enum RuleKind {
	StorageType, LinkedType, RunningStatus, AppSvrType, CanAccessInternet, CanCallOutgoing, CanSendMessage, CanAccessCamera, CanAccessContact, CanAccessGmail, CanReadPhoneState, CanAccessLocation, CanAccessBookmark, CanAccessWakeLock, AppBlocked, CanAutoRun, HasAD, MarkedAsDoNotKill, FolderType, HasBackup, InstalledApp, MatchSearchText
}
