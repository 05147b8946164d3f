/*
 * Serves ByTrafficAsc. Long.compareTo orders the timestamps without subtraction, so no overflow
 * can occur; for example, 100 against 200 yields -1 and the 100 item leads.
 */
package com.ixveto.android.strings;

import com.common.util.lang.CompareUtils;

import java.util.Comparator;

/**
 * Orders by getTimestamp() ascending when both sides are AppInfo2. Otherwise, and on equal
 * timestamps, display name, package name, version code and lib dir decide.
 */
final class TrafficAscComparator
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

      // A timestamp of 0 gets no special handling here, unlike the zero sizes in the size
      // comparators, so it sorts before every positive timestamp.
      ret = Long.valueOf(leftInstalled
        .getTimestamp()).compareTo(Long.valueOf(rightInstalled
        .getTimestamp()));
    }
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
