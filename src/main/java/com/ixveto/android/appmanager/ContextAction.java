/*
 * Nineteen per-app context actions, declared from SWITCH_TO through ABORT; their ordinals follow
 * this order.
 */
package com.ixveto.android.appmanager;

public enum ContextAction
{
  SWITCH_TO,KILL_PRCOCESS, CONFIG_KILLAPP, MOVE_TO_SD, MOVE_TO_PHONE, CLEAN_DATA,CLEAN_CACHE,UNINSTALL,BLOCK_APP,FORCE_UNBLOCK_APP,AUTORUN_CONTROL,CONFIG_APPOPS,CONFIG_FIREWALL,BACKUP,DELETE_BACKUP,VIEW_DETAILS, SHARE,VIEW_ON_MARKET,ABORT;

  private ContextAction()
  {
  }
}
