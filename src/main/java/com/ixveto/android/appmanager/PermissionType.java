/*
 * Six permission kinds, from CanAccessContact to CanAccessWakeLock.
 */
package com.ixveto.android.appmanager;

enum PermissionType {
    CanAccessContact, 
    CanAccessGmail, 
    CanReadPhoneState, 
    CanAccessLocation, 
    CanAccessBookmark, 
    CanAccessWakeLock;

}
