/*
 * Orders by reserved size from largest to smallest for ByRAMSizeDsc, keeping zero sizes last, with
 * the same ascending tiebreakers as RamSizeAscComparator.
 */
package com.ixveto.android.strings;

import com.common.util.lang.CompareUtils;

import java.util.Comparator;

final class RamSizeDscComparator
  implements Comparator
{
  @Override
  public final int compare(Object object1, Object object2)
  {
    AppInfo right = (AppInfo)object2;
    AppInfo left = (AppInfo)object1;

    // a zero size still sorts after any known size once negated
    int ret = left.getReservedSize() == 0L ? right.getReservedSize() == 0L ? 0 : -1 * 1 : right.getReservedSize() == 0L ? -1 * -1 : Long.valueOf(left.getReservedSize()).compareTo(Long.valueOf(right.getReservedSize()));
    // Flipping the sign turns 32 against 64 from -1 into 1, so 64 leads, and turns a zero left
    // size from -1 into 1, so it still trails. The tiebreakers below are not negated.
    ret = -ret;
    if (ret == 0) {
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
