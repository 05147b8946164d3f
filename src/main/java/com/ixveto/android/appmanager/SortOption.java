/*
 * Sort keys for the app list, each criterion paired with an ascending and a descending constant;
 * the constants carry no data or logic.
 */
package com.ixveto.android.appmanager;

enum SortOption {
	SortByNameAsc, SortByNameDsc, SortByFileSizeDsc, SortByFileSizeAsc, SortByRAMSizeDsc, SortByRAMSizeAsc, SortByCPURateDsc, SortByCPURateAsc, SortByTrafficDsc, SortByTrafficAsc, SortByPackageNameAsc, SortByPackageNameDsc, SortBySystemLevelDsc, SortBySystemLevelAsc, SortByLastUpdateTimeDsc, SortByLastUpdateTimeAsc, SortByRiskDsc, SortByRiskAsc,
}
