/*
 * Puts items whose isBackup() is false ahead of backed-up ones for the NotBackupFirst order,
 * because Boolean.compareTo ranks false below true. It then separates system from non-system
 * packages through CompareUtils and finally compares names, version code and lib dir.
 */
package com.ixveto.android.strings;

import com.common.util.lang.CompareUtils;

import java.util.Comparator;

final class NotBackupFirstComparator
  implements Comparator
{
  @Override
  public final int compare(Object object1, Object object2)
  {
    AppInfo right = (AppInfo)object2;
    AppInfo left = (AppInfo)object1;

    // For example, left not backed up and right backed up gives false.compareTo(true) = -1, so
    // left comes first.
    int ret = Boolean.valueOf(left
      .isBackup()).compareTo(Boolean.valueOf(right
      .isBackup()));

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
