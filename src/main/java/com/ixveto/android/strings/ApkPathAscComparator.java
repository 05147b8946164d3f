/*
 * Orders AppInfo items by native library directory, with items whose directory is empty placed
 * ahead of the rest, then by display name, package name and version code, all ascending. AppSorter
 * uses it for the ByApkPathAsc order.
 */
package com.ixveto.android.strings;

import com.common.util.lang.CompareUtils;
import com.a.d.a.StringUtils;

import java.util.Comparator;

final class ApkPathAscComparator
  implements Comparator
{
  @Override
  public final int compare(Object object1, Object object2)
  {
    AppInfo right = (AppInfo)object2;
    AppInfo left = (AppInfo)object1;

    String leftNativeLibDir = left
      .getNativeLibDir();
    String rightNativeLibDir = right
      .getNativeLibDir();

    // empty paths sort first
    int ret = StringUtils.isEmpty(leftNativeLibDir) ? StringUtils.isEmpty(rightNativeLibDir) ? 0 : -1 : StringUtils.isEmpty(rightNativeLibDir) ? 1 : CompareUtils.compare(leftNativeLibDir, rightNativeLibDir);

    // A zero here means both directories are empty or CompareUtils finds them equal, so the name
    // chain decides; for example, two apps sharing one lib dir fall to display name.
    if (ret == 0) {
      ret = CompareUtils.compare(left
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

    }

    return ret;
  }
}
