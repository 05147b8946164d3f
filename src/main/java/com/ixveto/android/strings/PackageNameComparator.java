/*
 * Orders AppInfo items by package name, version code and native lib dir, ignoring display name.
 * AppSorter uses it for both package-name orders and reverses the list for the descending one.
 */
package com.ixveto.android.strings;

import com.common.util.lang.CompareUtils;

import java.util.Comparator;

public final class PackageNameComparator
  implements Comparator
{
  @Override
  public final int compare(Object object1, Object object2)
  {
    AppInfo left = (AppInfo)object1;
    AppInfo right = (AppInfo)object2;

    // String.compareTo is case-sensitive, so "com.Z" sorts before "com.a".
    int ret = left
      .getPackageName().compareTo(right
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

    return ret;
  }
}
