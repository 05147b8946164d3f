/*
 * Ranks two AppInfo2 items by a chain of package flags for BySystemLevelAsc, putting non-system
 * packages first. The next flags depend on whether both items are system packages or both are not.
 * Names, version code and lib dir settle whatever remains.
 */
package com.ixveto.android.strings;

import com.toolkit.android.pm.install.ExecMode;
import com.common.util.lang.CompareUtils;

import java.util.Comparator;

final class SystemLevelAscComparator
  implements Comparator
{
  @Override
  public final int compare(Object object1, Object object2)
  {
    AppInfo right = (AppInfo)object2;
    AppInfo left = (AppInfo)object1;

    int ret = 0;
    // Pairs that are not both AppInfo2 skip straight to the name chain.
    if (((left instanceof AppInfo2)) && (
      (right instanceof AppInfo2))) {
      AppInfo2 rightInstalled = (AppInfo2)right;
      AppInfo2 leftInstalled = (AppInfo2)left;

      ret = Boolean.valueOf(leftInstalled
        .isSystemPackage()).compareTo(Boolean.valueOf(rightInstalled
        .isSystemPackage()));

      if (ret == 0) {
        // Reaching here with ret 0 means both sides share the same isSystemPackage value, so
        // checking left alone picks the branch for the pair.
        if (leftInstalled.isSystemPackage()) {
          ret = Boolean.valueOf(leftInstalled
            .isUpdatedSystemPackage()).compareTo(Boolean.valueOf(rightInstalled
            .isUpdatedSystemPackage()));

          // The flip puts updated system packages first: left updated and right not gives 1, which
          // becomes -1. Equal flags fall through to getLevel() ascending.
          ret = -ret;
          if (ret == 0)
          {
            ret = Integer.valueOf(leftInstalled
              .getLevel()).compareTo(Integer.valueOf(rightInstalled
              .getLevel()));
          }
        } else {
          ret = Boolean.valueOf(leftInstalled
            .isStoredOnSdCard()).compareTo(Boolean.valueOf(rightInstalled
            .isStoredOnSdCard()));

          // The flip puts apps stored on the SD card first. After that, isSystemOrPrivate() false
          // comes first, and then apps whose install location is not ExecMode.internalOnly precede
          // internalOnly ones.
          ret = -ret;
          if (ret == 0) {
            ret = Boolean.valueOf(leftInstalled
              .isSystemOrPrivate()).compareTo(Boolean.valueOf(rightInstalled
              .isSystemOrPrivate()));

            if (ret == 0) {
              ret = Boolean.valueOf(leftInstalled
                .getInstallLocation() == ExecMode.internalOnly).compareTo(Boolean.valueOf(rightInstalled
                .getInstallLocation() == ExecMode.internalOnly));
            }
          }
        }
      }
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
