/*
 * Six network access choices, from All to ABORT.
 */
package com.ixveto.android.appmanager;

public enum NetworkPolicy
{
  All, WifiOnly, G2G3Only, Block, Custom,ABORT;

  private NetworkPolicy()
  {
  }
}
