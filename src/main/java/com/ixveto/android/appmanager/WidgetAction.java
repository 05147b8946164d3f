/*
 * Three widget choices; WidgetUpdateListener maps a list position to one.
 */
package com.ixveto.android.appmanager;

public enum WidgetAction
{
  UPDATE_TO_WIDGET,UPDATE_FROM_WIDGET,ABORT;

  private WidgetAction()
  {
  }
}
