/*
 * Three choices: back up settings, restore settings, or abort.
 */
package com.ixveto.android.appmanager;

public enum SettingsBackupAction
{
  BACKUP_SETTINGS,RESTORE_SETTINGS,ABORT;

  private SettingsBackupAction()
  {
  }
}
