/*
 * Serves the SystemUpdateFirst order. Each negated compareTo turns false-before-true and
 * small-before-large around, so an updated system package comes before any other item whatever its
 * time. For example, two updated packages with times 5000 and 3000 give 1, negated to -1, so the
 * 5000 one leads, and items that are not updated are likewise sorted newest first among
 * themselves.
 */
package com.ixveto.android.strings;

import com.common.util.lang.CompareUtils;

import java.util.Comparator;

/**
 * Updated system packages come first, then getLastUpdateTime() descending. After that, ties go to
 * isSystemPackage() via CompareUtils, display name, package name, version code and lib dir.
 */
final class SystemUpdateFirstComparator
  implements Comparator
{
  @Override
  public final int compare(Object object1, Object object2)
  {
    AppInfo right = (AppInfo)object2;
    AppInfo left = (AppInfo)object1;

    int ret = -Boolean.valueOf(left
      .isUpdatedSystemPackage()).compareTo(Boolean.valueOf(right
      .isUpdatedSystemPackage()));
    if (ret == 0) {
      ret = -Long.valueOf(left
        .getLastUpdateTime()).compareTo(Long.valueOf(right
        .getLastUpdateTime()));

      if (ret == 0) {
        // Only the first two keys are reversed; this flag and the name keys below keep
        // CompareUtils's own order.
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
    }
    return ret;
  }
}
