/*
 * Four reboot targets: poweroff, reboot, recovery and fastboot.
 */
package com.ixveto.android.appmanager;

public enum RebootMode
{
  poweroff,reboot, recovery,fastboot;

  private RebootMode()
  {
  }
}
