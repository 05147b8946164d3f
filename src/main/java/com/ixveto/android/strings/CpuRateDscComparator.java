/*
 * Used for ByCPURateDsc. Negating Float.compareTo also reverses its special cases, so NaN, which
 * it ranks above every number, comes first, and 0.0 precedes -0.0. For example, scores 3.5 and 7.0
 * compare to -1, the sign flips to 1, and the 7.0 item goes first.
 */
package com.ixveto.android.strings;

import com.common.util.lang.CompareUtils;

import java.util.Comparator;

/**
 * Orders by AppInfo2.getScore() descending. Ties, or pairs that are not both installed, go
 * to ascending display name, package name, version code and lib dir.
 */
final class CpuRateDscComparator
  implements Comparator
{
  @Override
  public final int compare(Object object1, Object object2)
  {
    AppInfo right = (AppInfo)object2;
    AppInfo left = (AppInfo)object1;

    int ret = 0;
    if (((left instanceof AppInfo2)) && (
      (right instanceof AppInfo2))) {
      AppInfo2 rightInstalled = (AppInfo2)right;
      AppInfo2 leftInstalled = (AppInfo2)left;

      ret = -Float.valueOf(leftInstalled
        .getScore()).compareTo(Float.valueOf(rightInstalled
        .getScore()));
    }
    // Only the score is negated; the tiebreakers below keep their ascending sense, so two apps
    // both scoring 5.0 follow CompareUtils order by display name.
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
