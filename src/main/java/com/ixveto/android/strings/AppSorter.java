/*
 * Sorts a shared list of AppInfo items in place according to the SortOrder whose ordinal sits in
 * the inherited version field. populate, synchronized on the sorter, tells the AppListBase host to
 * refresh before sorting and to update afterwards, and picks one comparator per order. While
 * sorting it also holds the list's own monitor, so other code that locks the same list waits.
 */
package com.ixveto.android.strings;

import com.common.util.lang.IndexUtils;
import com.common.util.lang.holder.ValueHolder;

import java.util.Collections;
import java.util.List;

public final class AppSorter extends ValueHolder
{
  /**
   * The host must be an AppListBase, since populate casts getHost() to that type.
   */
  public AppSorter(AppListBase host)
  {
    super(host);
  }

  @Override
  public final void reset()
  {
    super.reset();
  }

  @Override
  public final synchronized void populate(List plainSource)
  {
    // An empty list returns here before refreshHost, so neither host call happens for it.
    if (plainSource.isEmpty()) return;

    ((AppListBase)super.getHost()).refreshHost();
    // updateHost sits in finally, so it follows refreshHost even when a comparator throws, such as
    // a ClassCastException from an element that is not an AppInfo.
    try {
      // When IndexUtils rejects version for the 23 SortOrder values, the list keeps its order but
      // updateHost still runs.
      synchronized (plainSource) {
        // version holds the ordinal of the selected SortOrder
        if (IndexUtils.isValidIndex(this.version, SortOrder.values().length))
          switch (SortOrder.values()[this.version]) {
          case ByNameAsc:
            Collections.sort(plainSource, new NameAscComparator());
            break;
          // Sorting ascending and then reversing the whole list also turns the package name,
          // version code and lib dir ties descending. The Dsc comparators differ, because they
          // negate only their first key.
          case ByNameDsc:
            Collections.sort(plainSource, new NameAscComparator());
            Collections.reverse(plainSource);
            break;
          case ByFileSizeAsc:
            Collections.sort(plainSource, new FileSizeAscComparator());
            break;
          case ByFileSizeDsc:
            Collections.sort(plainSource, new FileSizeDscComparator());
            break;
          case ByRAMSizeAsc:
            Collections.sort(plainSource, new RamSizeAscComparator());
            break;
          case ByRAMSizeDsc:
            Collections.sort(plainSource, new RamSizeDscComparator());
            break;
          case ByCPURateAsc:
            Collections.sort(plainSource, new CpuRateAscComparator());
            break;
          case ByCPURateDsc:
            Collections.sort(plainSource, new CpuRateDscComparator());
            break;
          case ByPackageNameAsc:
            Collections.sort(plainSource, new PackageNameComparator());
            break;
          // As with ByNameDsc, every key of PackageNameComparator ends up descending here.
          case ByPackageNameDsc:
            Collections.sort(plainSource, new PackageNameComparator());
            Collections.reverse(plainSource);
            break;
          case BySystemLevelAsc:
            Collections.sort(plainSource, new SystemLevelAscComparator());
            break;
          case BySystemLevelDsc:
            Collections.sort(plainSource, new SystemLevelDscComparator());
            break;
          case ByLastUpdateTimeAsc:
            Collections.sort(plainSource, new LastUpdateTimeAscComparator());
            break;
          case ByLastUpdateTimeDsc:
            Collections.sort(plainSource, new LastUpdateTimeDscComparator());
            break;
          case ByApkPathAsc:
            Collections.sort(plainSource, new ApkPathAscComparator());
            break;
          case ByApkPathDsc:
            Collections.sort(plainSource, new ApkPathDscComparator());
            break;
          case ByRiskAsc:
            Collections.sort(plainSource, new RiskAscComparator());
            break;
          case ByRiskDsc:
            Collections.sort(plainSource, new RiskDscComparator());
            break;
          case ByTrafficAsc:
            Collections.sort(plainSource, new TrafficAscComparator());
            break;
          case ByTrafficDsc:
            Collections.sort(plainSource, new TrafficDscComparator());
            break;
          case SystemUpdateFirst:
            Collections.sort(plainSource, new SystemUpdateFirstComparator());
            break;
          case NotInstalledFirst:
            Collections.sort(plainSource, new NotInstalledFirstComparator());
            break;
          case NotBackupFirst:
            Collections.sort(plainSource, new NotBackupFirstComparator());
            break;
          // Each of the 23 current SortOrder constants has its own case, so this name-order
          // fallback is reached only by a constant added without one.
          default:
            Collections.sort(plainSource, new NameAscComparator());
            break;
          }
      }
    }
    finally
    {
      ((AppListBase)super.getHost()).updateHost();
    }
  }
}
