/*
 * Declares fifteen refresh kinds as plain enum constants with no fields or methods, so each
 * constant's ordinal follows its position in this list.
 */
package com.ixveto.android.strings;

public enum RefreshType {
	
	refreshInstPkgList,
	refreshInstPkgRunningInfo,
	refreshInstPkgServiceInfo,
	refreshInstPkgWidgetInfo,
	refreshInstPkgBackupXMLList,
	refreshInstPkgBackupApkList,
	refreshInstPkgBackupSysApkList,
	
	refreshExtPkgBackupXMLList,
	refreshExtPkgBackupApkList,
	refreshExtPkgBackupAppData,
	refreshExtPkgBackupSysApkList,
	refreshExtPkgBackupExists,
	
	refreshExtPkgInstalled,
	refreshSyncExtPkgFromInstPkg,
	refreshSyncInstPkgFromExtPkg,
	
}
