/*
 * Item filter that accepts a selected AppInfo marked as backup and, as a side effect, appends a
 * location entry for it to the held item list.
 */
package com.ixveto.android.appmanager;

import java.util.List;

import com.ixveto.android.strings.AppInfo;
import com.ixveto.android.strings.AppLocationEntry;
import com.ixveto.android.strings.ItemListHolder;

final class AppFilter2 extends ItemListHolder
{
  /**
   * A non-AppInfo argument makes the cast throw ClassCastException; null returns false and adds
   * nothing.
   */
  public boolean matches(Object paramObject)
  {
    boolean bool = false;
    AppInfo localAppInfo  = (AppInfo )paramObject;
    if ((localAppInfo != null) && 
      (localAppInfo.isSelected()) && (localAppInfo.isBackup()))
    {
      List localList = getItems();
      if (localList != null)
      {
        localList.add(new AppLocationEntry(localAppInfo));
      }
      bool = true;
    }
    return bool;
  }
}
