/*
 * Orders AppInfo items by computeRiskScore() from lowest to highest for ByRiskAsc, then by display
 * name, package name, version code and lib dir.
 */
package com.ixveto.android.strings;

import com.common.util.lang.CompareUtils;

import java.util.Comparator;

final class RiskAscComparator
  implements Comparator
{
  @Override
  public final int compare(Object object1, Object object2)
  {
    AppInfo right = (AppInfo)object2;
    AppInfo left = (AppInfo)object1;

    // computeRiskScore() is called for both items on every comparison; Float.compareTo places NaN
    // after all numbers, and 0.2 against 0.8 gives -1.
    int ret = Float.valueOf(left
      .computeRiskScore()).compareTo(Float.valueOf(right
      .computeRiskScore()));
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
