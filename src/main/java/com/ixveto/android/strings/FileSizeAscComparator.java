/*
 * Orders AppInfo items by total size from smallest to largest for ByFileSizeAsc, keeping zero
 * sizes at the end. Equal sizes put non-system packages first, and then names, version code and
 * lib dir are compared ascending.
 */
package com.ixveto.android.strings;

import com.common.util.lang.CompareUtils;

import java.util.Comparator;

final class FileSizeAscComparator
  implements Comparator
{
  @Override
  public final int compare(Object object1, Object object2)
  {
    AppInfo right = (AppInfo)object2;
    AppInfo left = (AppInfo)object1;

    // a zero size sorts after any known size
    int ret = left.getTotalSize() == 0L ? right.getTotalSize() == 0L ? 0 : 1 * 1 : right.getTotalSize() == 0L ? 1 * -1 : Long.valueOf(left.getTotalSize()).compareTo(Long.valueOf(right.getTotalSize()));
    // ret was set above: sizes 0 and 500 give 1, so the 500 item leads, while 10 and 20 give -1
    // through Long.compareTo.
    if (ret == 0) {
      // Boolean.compareTo puts false before true, so on equal sizes a non-system package precedes
      // a system one.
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
