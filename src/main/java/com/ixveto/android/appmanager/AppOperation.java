/*
 * Nine per-app operations; AppOperationListener maps list positions onto them by ordinal.
 */
package com.ixveto.android.appmanager;

public enum AppOperation
{
  KILL_PRCOCESS, CONFIG_KILLAPP, MOVE_TO_SD, MOVE_TO_PHONE, UNINSTALL,BACKUP,DELETE_BACKUP,MORE_OPERATIONS,ABORT;

  private AppOperation()
  {
  }
}
