/*
 * Three adjustment modes; PermissionFilterListener turns a list position into one of them.
 */
package com.ixveto.android.appmanager;

enum AdjustMode {All,Adjusted,NotAdjusted;}
