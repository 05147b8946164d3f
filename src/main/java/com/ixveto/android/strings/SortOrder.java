/*
 * Lists the sort choices AppSorter reads by ordinal from its version field, so reordering or
 * inserting constants changes what a stored ordinal selects.
 */
package com.ixveto.android.strings;

public enum SortOrder
{
  ByNameAsc, ByNameDsc, ByFileSizeAsc, ByFileSizeDsc, ByRAMSizeAsc, ByRAMSizeDsc, ByCPURateAsc, ByCPURateDsc, ByPackageNameAsc, ByPackageNameDsc, BySystemLevelAsc, BySystemLevelDsc, ByLastUpdateTimeAsc, ByLastUpdateTimeDsc, ByApkPathAsc, ByApkPathDsc, ByRiskAsc, ByRiskDsc, ByTrafficAsc, ByTrafficDsc, SystemUpdateFirst, NotInstalledFirst, NotBackupFirst;
}
