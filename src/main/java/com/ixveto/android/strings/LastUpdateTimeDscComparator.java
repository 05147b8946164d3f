/*
 * Used for ByLastUpdateTimeDsc. Negating Long.compareTo flips only the first key: times 2000 and
 * 1000 give 1, which becomes -1, so the newer item leads and a time of 0 falls to the end. The
 * tiebreakers are not negated, so apps updated at the same moment keep CompareUtils name order.
 */
package com.ixveto.android.strings;

import com.common.util.lang.CompareUtils;

import java.util.Comparator;

/**
 * Orders by getLastUpdateTime() descending, then isSystemPackage() via CompareUtils. After that come
 * ascending display name, package name, version code and lib dir.
 */
final class LastUpdateTimeDscComparator
  implements Comparator
{
  @Override
  public final int compare(Object object1, Object object2)
  {
    AppInfo left = (AppInfo)object1;
    AppInfo right = (AppInfo)object2;

    int ret = -Long.valueOf(left
      .getLastUpdateTime()).compareTo(Long.valueOf(right
      .getLastUpdateTime()));
    if (ret == 0) {
      // Unlike the ascending variant, this key goes through CompareUtils rather than
      // Boolean.compareTo, so its direction follows CompareUtils.
      ret = CompareUtils.compare(left
        .isSystemPackage(), right
        .isSystemPackage());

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
