/*
 * Eleven menu commands, declared from Refresh through Debug.
 */
package com.ixveto.android.appmanager;

enum MenuAction
{
  Refresh, SelectAll, Sort, ClearCache,SelectFilter,Donate,ExpertModeSwitch,Settings,About,Exit,Debug;

  private MenuAction()
  {
  }
}
