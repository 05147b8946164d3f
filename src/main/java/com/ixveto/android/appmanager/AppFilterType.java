/*
 * Eighteen filter kinds; each constant's ordinal comes from its place in this list.
 */
package com.ixveto.android.appmanager;

enum AppFilterType
{
    All,CustomFilter,Running,UserPackage,Phone2SD,SDCard, PhoneOnly,BackupUserApk,SystemPackage,CanAccessInternet,CanCallOutgoing,CansendMessage,CanAccessCamera,OtherAccessPermission,AppBlocked,CanAutoRun,HasAD,MarkedAsDoNotKill;
}
