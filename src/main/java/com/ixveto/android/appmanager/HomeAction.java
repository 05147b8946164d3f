/*
 * Eleven home-screen actions, in declaration order from donation to geminiApps.
 */
package com.ixveto.android.appmanager;

public enum HomeAction
{
  donation,searchApp, setInstallLocation,appSettings,appOpsLauncer,actionLog,reboot,updateDotNotKillList,installApp,installWebApp,geminiApps;

  private HomeAction()
  {
  }
}
