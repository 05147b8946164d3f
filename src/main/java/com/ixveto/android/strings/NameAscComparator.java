/*
 * Orders AppInfo items by display name, then package name, version code and native lib dir, each
 * ascending. AppSorter uses it for ByNameAsc, for ByNameDsc before reversing the list, and as its
 * fallback.
 */
package com.ixveto.android.strings;

import com.common.util.lang.CompareUtils;

import java.util.Comparator;

public final class NameAscComparator
  implements Comparator
{
  @Override
  public final int compare(Object object1, Object object2)
  {
    AppInfo left = (AppInfo)object1;
    AppInfo right = (AppInfo)object2;

    int ret = CompareUtils.compare(left
      .getDisplayName(), right
      .getDisplayName());

    if (ret == 0) {
      ret = CompareUtils.compare(left
        .getPackageName(), right
        .getPackageName());

      if (ret == 0) {
        ret = Integer.valueOf(left
          .getVersionCode()).compareTo(Integer.valueOf(right
          .getVersionCode()));

        if (ret == 0) {
          ret = CompareUtils.compare(left
            .getNativeLibDir(), right
            .getNativeLibDir());
        }
      }
    }
    return ret;
  }
}
