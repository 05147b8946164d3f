/*
 * Used for ByLastUpdateTimeAsc. Long.compareTo compares the raw times without subtraction, so
 * extreme values cannot overflow, and a time of 0 has no special case and sorts first. For
 * example, times 1000 and 2000 give -1 and the 1000 item leads.
 */
package com.ixveto.android.strings;

import com.common.util.lang.CompareUtils;

import java.util.Comparator;

/**
 * The primary key is getLastUpdateTime() ascending, then isSystemPackage(), display name, package name,
 * version code and lib dir.
 */
final class LastUpdateTimeAscComparator
  implements Comparator
{
  @Override
  public final int compare(Object object1, Object object2)
  {
    AppInfo right = (AppInfo)object2;
    AppInfo left = (AppInfo)object1;

    int ret = Long.valueOf(left
      .getLastUpdateTime()).compareTo(Long.valueOf(right
      .getLastUpdateTime()));
    if (ret == 0) {
      // Boolean.compareTo ranks false below true, so at equal times a non-system package comes
      // before a system one.
      ret = Boolean.valueOf(left
        .isSystemPackage()).compareTo(Boolean.valueOf(right
        .isSystemPackage()));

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

    }

    return ret;
  }
}
