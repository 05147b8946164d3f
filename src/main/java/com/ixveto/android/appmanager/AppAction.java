/*
 * Ten per-app action constants, KILL_PRCOCESS first and ABORT last.
 */
package com.ixveto.android.appmanager;

public enum AppAction
{
  KILL_PRCOCESS,MOVE_TO_SD,MOVE_TO_PHONE,CLEAN_DATA,UNINSTALL,CONFIG_FIREWALL,BACKUP,DELETE_BACKUP,SHARE,ABORT
}
