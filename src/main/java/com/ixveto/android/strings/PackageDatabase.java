/*
 * Persists per-package data in three SQLite tables and restores it onto in-memory AppInfo objects.
 * w_pkg caches results bound to a version: label, size, readiness bits, manifest traits, and
 * ad-library and permission bitmasks. w_pkgcfg holds per-package user settings keyed only by name,
 * and w_rcvact stores receiver/action rows keyed by name and version code. The load methods walk
 * the rows, look up the matching AppInfo through the supplied provider, set flags on it and mark
 * whether it still needs saving; the save methods rebuild the same bitmasks from the AppInfo and
 * write them with an update-then-insert step. All data methods are synchronized on the instance
 * and share the one writable database opened in the constructor, which release() closes; after
 * that, or when opening failed, each of them skips the database.
 */
package com.ixveto.android.strings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.app.core.base.Disposable;
import com.toolkit.android.core.task.CancelToken;
import com.toolkit.android.pm.install.ExecMode;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;

public final class PackageDatabase implements Disposable {
	
	/**
	 * Projection for w_pkgcfg queries. The cursor returns columns in this order, so ConfigColumn
	 * ordinals read the right column only while that enum lists these names in the same positions.
	 * savePkgConfig also uses those ordinals to pick ContentValues keys from this array.
	 */
	private static final String[] pkgCfgColumns = {
		"_id",
		"pkgname",
		"flags1",		
		"flags2",
		"value1",		
		"value2",
		"value3",		
		"value4",
		"string1",		
		"string2",
		"string3",		
		"string4",	
	};
	
	/**
	 * Projection and key list for w_pkg. loadPackages reads cursor columns by PackageColumn
	 * ordinal, and savePackage picks keys by the same ordinals. Inserting or reordering a name
	 * here therefore shifts every read and write after it unless the enum changes in step.
	 */
	private static final String[] pkgColumns = {
		"_id",
		"pkgname",
		"name",		
		"vc",
		"date",		
		"size",
		"sig",		
		"flags1",
		"flags2",		
		"value1",
		"value2",		
		"value3",
		"value4",		
		"string1",
		"string2",		
		"string3",
		"string4",				
	};
	
	/**
	 * Projection and key list for w_rcvact, indexed by ReceiverColumn ordinals in loadRcvActs and
	 * saveRcvAct. A row is identified by pkgname, vc, rcvname and actname together, and flags
	 * carries the enabled bit.
	 */
	private static final String[] rcvActColumns = {
		"_id",
		"pkgname",
		"vc",		
		"rcvname",
		"actname",		
		"flags",		
	};
	
	/**
	 * Stays null when the helper could not be built, and release() sets it back to null; every
	 * data method checks it first and skips the database when it is null.
	 */
	private SQLiteDatabase database = null;
	/**
	 * Kept so release() can close it after the database.
	 */
	private PackageDbHelper helper = null;
	
	public PackageDatabase(Context context) {
		// A failure while building the helper is swallowed and leaves both fields null, so the
		// object still constructs and every method then skips its storage work.
		try {
			helper = new PackageDbHelper(context);
		} catch (Exception e) {
			helper = null;			
		}
		// In a fresh instance database is always null here, so only the helper check decides
		// whether a writable handle is opened.
		if (database == null && helper != null) {
			database = helper.getWritableDatabase();
		}
	}
	
	// Applies the stored flags1 bits; most of them only count when the stored version still matches the package.
	private static void applyConfigFlags(int flags, AppInfo app, boolean bPackageModified) {
		// With bPackageModified false, every readiness bit is ignored and control always reaches
		// the else branch, where only lock, no_move and no_remove still act. Example: flags 0x300
		// (lock 0x100 plus no_autorun 0x200) with false gives setDoNotKill(true) only, then the
		// config-ready mark and the need-to-save flag.
		if (((flags & PackageFlags.flags1_need_update_label) != 0) && bPackageModified) 
			app.setPackageLabelReady(true);
		
		if (((flags & PackageFlags.flags1_need_update_size) != 0) && bPackageModified) 
			app.setPackageSizeReady(true);
		
		if (((flags & PackageFlags.flags1_need_update_signatures) != 0) && bPackageModified) 
			app.setPackageSignatureReady(true);
		
		if (((flags & PackageFlags.flags1_manifest_ready) != 0) && bPackageModified) 
			app.markManifestReady();
		
		if (((flags & PackageFlags.flags1_wakelock_ready) != 0) && bPackageModified) 
			app.markWakeLockReady();
		
		// manager_ready short-circuits only when the version matched; otherwise the stored
		// per-package settings below are applied.
		if (((flags & PackageFlags.flags1_manager_ready) != 0) && bPackageModified) 
			app.markPackageConfigReady();
		else {
			// lock, no_move and no_remove apply whatever bPackageModified is; the other settings
			// need a matching row.
			if ((flags & PackageFlags.flags1_lock) != 0) {
				app.setDoNotKill(true);				
			}
			if (((flags & PackageFlags.flags1_no_autorun) != 0) && bPackageModified) {				
				app.setAutorunModified(true);				
			}
			if ((flags & PackageFlags.flags1_no_move) != 0) {				
				app.markNotMoveToSd();				
			}
			if ((flags & PackageFlags.flags1_no_remove) != 0) {				
				app.markNotRemove();				
			}
			if (((flags & PackageFlags.flags1_no_2g3g) != 0) && bPackageModified) {				
				app.set2G3GBlocked(true);				
			}
			if (((flags & PackageFlags.flags1_no_wifi) != 0) && bPackageModified) {				
				app.setWifiBlocked(true);				
			}				
			// Reached whenever manager_ready was not applied, so the app leaves this branch
			// config-ready and marked as needing a write. In loadPackages the row's final
			// setNeedUpdateDatabase call runs after this, and its value is the one that stands.
			app.markPackageConfigReady();
			app.setNeedUpdateDatabase(true);
		}		
	}
	
	
	/**
	 * Reads every w_pkgcfg row and applies its user settings to the app the provider finds by
	 * package name. Rows with no matching app change nothing. A null provider still walks the
	 * cursor but applies nothing. SQL errors are logged, and the cursor is closed in every case.
	 */
	public final synchronized void loadPkgConfigs(EntryProvider entries, CancelToken interruptable) {
		if (database == null)
			return;
		
		Cursor cursor = null;
		try {
			// No selection and no ordering: every row is read, in whatever order SQLite returns
			// them.
			cursor = database.query("w_pkgcfg", pkgCfgColumns, null, null, null, null, null, null);
			int count = cursor.getCount();
			
			if (count > 0) {
				// Positioned once here and advanced at the end of each iteration; the loop is
				// driven by the count, not by the result of moveToNext.
				cursor.moveToFirst();
				
				for (int i = 0; i < count; i ++) {
					
					// Checked before each row, so cancelling keeps everything applied so far and
					// leaves the remaining rows untouched.
					if (interruptable != null && interruptable.isCancelled()) {
						break;
					}
					
					if (entries != null) {
					
						AppInfo app = entries.lookup(cursor.getString(ConfigColumn.pkgname.ordinal()));
						boolean bPackageModified = false;
						boolean correctPkg = false;
						if (app != null) {						
							
							if (app != null && cursor != null) {
								
								correctPkg = true;
								
								// These literal bits are the w_pkgcfg layout written by
								// savePkgConfig: 0x01 do-not-kill, 0x02 autorun, 0x04 no move,
								// 0x08 no remove, 0x10 2G/3G, 0x20 wifi, 0x40 force kill. They are
								// not the PackageFlags layout of w_pkg. Example: stored 0x41 sets
								// do-not-kill and force-kill only; bits are only ever set to true
								// here, never cleared.
								int flags = cursor.getInt(ConfigColumn.flags1.ordinal());

								if ((flags & 0x0001) != 0) app.setDoNotKill(true);
								if ((flags & 0x0040) != 0) app.setForceKill(true);
								if ((flags & 0x0002) != 0) app.setAutorunModified(true);
								if ((flags & 0x0004) != 0) app.markNotMoveToSd();
								if ((flags & 0x0008) != 0) app.markNotRemove();					
								if ((flags & 0x0010) != 0) app.set2G3GBlocked(true);
								if ((flags & 0x0020) != 0) app.setWifiBlocked(true);
								
								bPackageModified = true;
							}
							
							// Both flags are true on this path, so a found app is always marked as
							// not needing a database write.
							app.setNeedUpdateDatabase(!(bPackageModified && correctPkg));
						}
						
					}
					
					// Runs for skipped rows too, so a null provider or an unknown package still
					// moves the cursor on.
					cursor.moveToNext();					
				}
			}
		} catch (SQLException e) {
			Logger.error(this, ExceptionFormatter.format(e));
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
	}
	
	
	/**
	 * Reads every cached w_pkg row and restores it onto the app the provider returns for that name
	 * and version code. The full data is used only when the stored version code and last-update
	 * time both equal the app's current ones. A stale row contributes only the settings that
	 * applyConfigFlags honours without a match and leaves the app flagged for saving.
	 * Cancellation, missing apps, logging and cursor closing behave as in loadPkgConfigs.
	 */
	public final synchronized void loadPackages(VersionedEntryProvider entries, CancelToken interruptable) {
		if (database == null)
			return;
		
		Cursor cursor = null;
		try {
			cursor = database.query("w_pkg", pkgColumns, null, null, null, null, null, null);
			int count = cursor.getCount();
			
			if (count > 0) {
				cursor.moveToFirst();
				
				for (int i = 0; i < count; i ++) {
					
					if (interruptable != null && interruptable.isCancelled()) {
						break;
					}
					
					if (entries != null) {
						
						// The provider gets both the name and the stored version code, but the
						// version is still compared against the returned app below, so an app of
						// another version falls into the stale branch.
						AppInfo app = entries.lookup(cursor.getString(PackageColumn.pkgname.ordinal()), cursor.getInt(PackageColumn.vc.ordinal()));
						
						boolean bPackageModified = false;
						boolean correctVersion = false;
						if (app != null) {
							
							if (app != null && cursor != null) {								
								
								int verCode = cursor.getInt(PackageColumn.vc.ordinal());
								correctVersion = (app.getVersionCode() == verCode);
								
								// Long.parseLong throws NumberFormatException for null or
								// non-numeric text. Only SQLException is caught here, so such a
								// value leaves the method, with the finally block still closing
								// the cursor.
								if (correctVersion) {
									
									// The date column holds getLastUpdateTime() as decimal text written
									// by savePackage. A row is used only when both the version
									// code and this value still match.
									correctVersion = (app.getLastUpdateTime() == Long.parseLong(cursor.getString(PackageColumn.date.ordinal())));
								}
								
								if (correctVersion) {
									
									int flags1 = cursor.getInt(PackageColumn.flags1.ordinal());
									
									// Passing true lets every readiness bit and every
									// version-bound setting in flags1 take effect.
									applyConfigFlags(flags1, app, true);
									
									// flags2, value1 and value3 are read only under
									// manifest_ready. This matches savePackage, which writes those
									// three columns only when the manifest is ready; without that
									// bit, an update may have left older values in them, and they
									// are ignored.
									if ((flags1 & PackageDatabase.PackageFlags.flags1_manifest_ready) != 0) {																					
										int flags = cursor.getInt(PackageColumn.flags2.ordinal());
										
										// The low two bits of flags2 are the ExecMode ordinal that
										// savePackage ORs in. Example: stored 18 (widget 16 plus
										// ordinal 2) gives 18 & 3 = 2, selecting
										// ExecMode.values()[2], and bit 4 then marks the widget.
										// Only ordinals 0 to 3 fit in this mask.
										app.setInstallLocation(ExecMode.values()[flags & PackageDatabase.PackageFlags.flags2_ex_install_location_mask]);										
										
										if ((flags & PackageDatabase.PackageFlags.flags2_home_launcher) != 0) app.markHomeLauncher();
										if ((flags & PackageDatabase.PackageFlags.flags2_wallpaper) != 0) app.markWallpaper();
										if ((flags & PackageDatabase.PackageFlags.flags2_widget) != 0) app.markWidget();
										
										if ((flags & PackageDatabase.PackageFlags.flags2_boot_start) != 0) app.setFlag(PackageFlag.ACTION_BOOT_COMPLETE, true);
										if ((flags & PackageDatabase.PackageFlags.flags2_receivers) != 0) app.setFlag(PackageFlag.IsReceiver, true);
										if ((flags & PackageDatabase.PackageFlags.flags2_dynamic_receivers) != 0) app.setFlag(PackageFlag.IsUnSafeReceiver, true);
																		
										// value1 is the ad-library bitmask, one PackageFlags
										// value1 bit per PackageFlag, decoded with the same
										// mapping savePackage uses to encode it.
										flags = cursor.getInt(PackageColumn.value1.ordinal());
										
										if ((flags & PackageDatabase.PackageFlags.value1_ad_umeng) != 0) app.setFlag(PackageFlag.HasAnalyzeUmeng, true);
										if ((flags & PackageDatabase.PackageFlags.value1_ad_admob) != 0) app.setFlag(PackageFlag.HasADMOB, true);
										if ((flags & PackageDatabase.PackageFlags.value1_ad_admm) != 0) app.setFlag(PackageFlag.HasADMM, true);
										if ((flags & PackageDatabase.PackageFlags.value1_ad_adwhril) != 0) app.setFlag(PackageFlag.HasADWhril, true);
										if ((flags & PackageDatabase.PackageFlags.value1_ad_adzest) != 0) app.setFlag(PackageFlag.HasADZest, true);
										if ((flags & PackageDatabase.PackageFlags.value1_ad_youmi) != 0) app.setFlag(PackageFlag.HasADYOUMI, true);
										if ((flags & PackageDatabase.PackageFlags.value1_ad_waps) != 0) app.setFlag(PackageFlag.HasADWaps, true);
										if ((flags & PackageDatabase.PackageFlags.value1_ad_wooboo) != 0) app.setFlag(PackageFlag.HasADWooBoo, true);
										if ((flags & PackageDatabase.PackageFlags.value1_ad_casee) != 0) app.setFlag(PackageFlag.HasADCasee, true);
										if ((flags & PackageDatabase.PackageFlags.value1_ad_wiyun) != 0) app.setFlag(PackageFlag.HasADWiYun, true);
										if ((flags & PackageDatabase.PackageFlags.value1_ad_yichuanmei) != 0) app.setFlag(PackageFlag.HasADYiChuanMei, true);
										if ((flags & PackageDatabase.PackageFlags.value1_ad_guohead) != 0) app.setFlag(PackageFlag.HasADGuoHead, true);
										if ((flags & PackageDatabase.PackageFlags.value1_ad_yidong) != 0) app.setFlag(PackageFlag.HasADYiDong, true);
										if ((flags & PackageDatabase.PackageFlags.value1_ad_mobus) != 0) app.setFlag(PackageFlag.HasADMoBus, true);									
										if ((flags & PackageDatabase.PackageFlags.value1_ad_domob) != 0) app.setFlag(PackageFlag.HasADDOMOB, true);
										if ((flags & PackageDatabase.PackageFlags.value1_ad_mogo) != 0) app.setFlag(PackageFlag.HasADMOGO, true);
										if ((flags & PackageDatabase.PackageFlags.value1_ad_wo) != 0) app.setFlag(PackageFlag.HasADWO, true);
																				
										// value3 is the permission bitmask, mapped bit for bit
										// onto the PackageFlag permission entries as savePackage
										// encodes them.
										flags = cursor.getInt(PackageColumn.value3.ordinal());
										
										if ((flags & PackageDatabase.PackageFlags.value3_ACCESS_COARSE_LOCATION) != 0) app.setFlag(PackageFlag.PERMISSION_ACCESS_COARSE_LOCATION, true);
										if ((flags & PackageDatabase.PackageFlags.value3_ACCESS_FINE_LOCATION) != 0) app.setFlag(PackageFlag.PERMISSION_ACCESS_FINE_LOCATION, true);
										if ((flags & PackageDatabase.PackageFlags.value3_ACCESS_LOCATION_EXTRA_COMMANDS) != 0) app.setFlag(PackageFlag.PERMISSION_ACCESS_LOCATION_EXTRA_COMMANDS, true);
										if ((flags & PackageDatabase.PackageFlags.value3_ACCESS_MOCK_LOCATION) != 0) app.setFlag(PackageFlag.PERMISSION_ACCESS_MOCK_LOCATION, true);
										if ((flags & PackageDatabase.PackageFlags.value3_INTERNET) != 0) app.setFlag(PackageFlag.PERMISSION_INTERNET, true);
										if ((flags & PackageDatabase.PackageFlags.value3_ACCESS_NETWORK_STATE) != 0) app.setFlag(PackageFlag.PERMISSION_ACCESS_NETWORK_STATE, true);
										if ((flags & PackageDatabase.PackageFlags.value3_WAKE_LOCK) != 0) app.setFlag(PackageFlag.PERMISSION_WAKELOCK, true);
										if ((flags & PackageDatabase.PackageFlags.value3_CAMERA) != 0) app.setFlag(PackageFlag.PERMISSION_CAMERA, true);
										if ((flags & PackageDatabase.PackageFlags.value3_GET_ACCOUNTS) != 0) app.setFlag(PackageFlag.PERMISSION_GET_ACCOUNTS, true);
										if ((flags & PackageDatabase.PackageFlags.value3_MANAGE_ACCOUNTS) != 0) app.setFlag(PackageFlag.PERMISSION_MANAGE_ACCOUNTS, true);
										if ((flags & PackageDatabase.PackageFlags.value3_ACCOUNT_MANAGER) != 0) app.setFlag(PackageFlag.PERMISSION_ACCOUNT_MANAGER, true);
										if ((flags & PackageDatabase.PackageFlags.value3_AUTHENTICATE_ACCOUNTS) != 0) app.setFlag(PackageFlag.PERMISSION_AUTHENTICATE_ACCOUNTS, true);
										if ((flags & PackageDatabase.PackageFlags.value3_READ_CONTACTS) != 0) app.setFlag(PackageFlag.PERMISSION_READ_CONTACTS, true);
										if ((flags & PackageDatabase.PackageFlags.value3_WRITE_CONTACTS) != 0) app.setFlag(PackageFlag.PERMISSION_WRITE_CONTACTS, true);
										if ((flags & PackageDatabase.PackageFlags.value3_READ_HISTORY_BOOKMARKS) != 0) app.setFlag(PackageFlag.PERMISSION_READ_HISTORY_BOOKMARKS, true);
										if ((flags & PackageDatabase.PackageFlags.value3_WRITE_HISTORY_BOOKMARKS) != 0) app.setFlag(PackageFlag.PERMISSION_WRITE_HISTORY_BOOKMARKS, true);
										if ((flags & PackageDatabase.PackageFlags.value3_WRITE_SECURE_SETTINGS) != 0) app.setFlag(PackageFlag.PERMISSION_WRITE_SECURE_SETTINGS, true);
										if ((flags & PackageDatabase.PackageFlags.value3_READ_PHONE_STATE) != 0) app.setFlag(PackageFlag.PERMISSION_READ_PHONE_STATE, true);
										if ((flags & PackageDatabase.PackageFlags.value3_CALL_PHONE) != 0) app.setFlag(PackageFlag.PERMISSION_CALL_PHONE, true);
										if ((flags & PackageDatabase.PackageFlags.value3_CALL_PRIVILEGED) != 0) app.setFlag(PackageFlag.PERMISSION_CALL_PRIVILEGED, true);
										if ((flags & PackageDatabase.PackageFlags.value3_RECEIVE_MMS) != 0) app.setFlag(PackageFlag.PERMISSION_RECEIVE_MMS, true);
										if ((flags & PackageDatabase.PackageFlags.value3_RECEIVE_SMS) != 0) app.setFlag(PackageFlag.PERMISSION_RECEIVE_SMS, true);
										if ((flags & PackageDatabase.PackageFlags.value3_RECEIVE_WAP_PUSH) != 0) app.setFlag(PackageFlag.PERMISSION_RECEIVE_WAP_PUSH, true);
										if ((flags & PackageDatabase.PackageFlags.value3_SEND_SMS) != 0) app.setFlag(PackageFlag.PERMISSION_SEND_SMS, true);
										if ((flags & PackageDatabase.PackageFlags.value3_WRITE_SMS) != 0) app.setFlag(PackageFlag.PERMISSION_WRITE_SMS, true);
									}
									
									
									// Label and size are restored only when their readiness bits
									// were saved, so a row written before the label or size was
									// known does not overwrite the app's current values.
									if ((flags1 & PackageDatabase.PackageFlags.flags1_need_update_label) != 0) 
										app.setLabel(cursor.getString(PackageColumn.pkglabel.ordinal()));
									
									if ((flags1 & PackageDatabase.PackageFlags.flags1_need_update_size) != 0) 
										app.setCodeSize(cursor.getInt(PackageColumn.size.ordinal()));
									
									// Both are set so that this row leaves the app marked as not
									// needing a save.
									correctVersion = true;
									
									bPackageModified = true;
								} else {
									// Version or update time differ: readiness bits are dropped,
									// and only the settings applyConfigFlags honours without a
									// match are applied.
									applyConfigFlags(cursor.getInt(PackageColumn.flags1.ordinal()), app, false);
								}
							}
							
							// Runs after applyConfigFlags, so its value replaces any true that
							// call set. It is false only for a row whose version and update time
							// matched.
							app.setNeedUpdateDatabase(!(correctVersion && bPackageModified));
						}											
	    			}
					
					cursor.moveToNext();					
				}
			}
		} catch (SQLException e) {
			Logger.error(this, ExceptionFormatter.format(e));			
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Removes only the w_pkg row for this exact name and version code; rows for other versions
	 * stay. The version is spliced into the clause as a decimal integer, while the name is bound
	 * as an argument, and String.valueOf turns a null name into the text "null". Nothing is
	 * returned or logged, and an SQLException is not caught here.
	 */
	public final synchronized void deletePackage(String name, int versionCode) {
		
		if (database == null)
			return;
		
		database.delete("w_pkg", "pkgname=? AND vc=" + Integer.valueOf(versionCode).toString(), new String[] { String.valueOf(name) });		
	}
	
	/**
	 * Reads the w_rcvact rows for one package name and version code and hands each one to the
	 * listener as a PackageSettings. One PackageSettings instance is reused for all rows, so a
	 * listener that keeps the reference instead of copying its values sees it overwritten by the
	 * next row. With no rows, the listener is never called and no PackageSettings is created.
	 */
	public final synchronized void loadRcvActs(String pkgname, int versionCode, SettingsListener entries) {
		if (database == null)
			return;
		
		Cursor cursor = null;
		try {
			cursor = database.query("w_rcvact", rcvActColumns, "pkgname=? AND vc=" + Integer.valueOf(versionCode).toString(), new String[] { String.valueOf(pkgname) }, null, null, null, null);
			int count = cursor.getCount();
			
			if (count > 0) {
				PackageSettings settings = new PackageSettings();
				
				cursor.moveToFirst();
				
				for (int i = 0; i < count; i ++) {	
					
					// Cleared first because setEnabled below is only ever called with true; for a
					// row with bit 0 clear, the enabled state is whatever reset() leaves.
					settings.reset();
					
					if (cursor != null) {
						settings.setName(cursor.getString(ReceiverColumn.pkgname.ordinal()));
						settings.setLevel(cursor.getInt(ReceiverColumn.vc.ordinal()));
						settings.setTitle(cursor.getString(ReceiverColumn.rcvname.ordinal()));
						settings.setDescription(cursor.getString(ReceiverColumn.actname.ordinal()));					
						// Only bit 0 of flags is read, the same bit saveRcvAct writes as 1 or 0.
						if ((cursor.getInt(ReceiverColumn.flags.ordinal()) & 1) != 0) {
							settings.setEnabled(true);						
						}						
					}
					
					// The listener runs inside this synchronized method with the cursor open.
					// Calls it makes back into this object on the same thread proceed, while other
					// threads wait until the walk ends.
					if (entries != null) entries.onSettingsChanged(settings);
					
					cursor.moveToNext();					
				}				
				
				// Runs once after the last row, when the listener has already received every row.
				settings.clearText();
			}
		} catch (SQLException e) {
			Logger.error(this, ExceptionFormatter.format(e));			
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
	}
	
	/**
	 * Writes one receiver/action row, matched on name, level (stored as vc), title (stored as
	 * rcvname) and description (stored as actname). Returns true when the update touched a row or
	 * the insert returned a row id. A null database gives false without any write.
	 */
	public final synchronized boolean saveRcvAct(PackageSettings settings) {
		
		boolean success = false;
		int result = 0;
		ContentValues values = new ContentValues();
		
		values.put(rcvActColumns[ReceiverColumn.pkgname.ordinal()], settings.getName());
		values.put(rcvActColumns[ReceiverColumn.vc.ordinal()], settings.getLevel());
		values.put(rcvActColumns[ReceiverColumn.rcvname.ordinal()], settings.getTitle());
		values.put(rcvActColumns[ReceiverColumn.actname.ordinal()], settings.getDescription());
		values.put(rcvActColumns[ReceiverColumn.flags.ordinal()], settings.isEnabled() ? 1 : 0);
		
		if (database != null) {
			try {
				result = database.update("w_rcvact", values, "pkgname=? AND vc=" + Integer.valueOf(settings.getLevel()).toString() + 
						" AND rcvname=? AND actname=?", new String[] { String.valueOf(settings.getName()), String.valueOf(settings.getTitle()), String.valueOf(settings.getDescription()) });				
				success = (result > 0);
			} catch (SQLException e) {
				Logger.error(this, ExceptionFormatter.format(e));		
			} finally {
				// result is still 0 both when no row matched and when the update threw before
				// assigning it, so an insert is attempted in either case.
				if (result == 0) {
					try {
						success = (database.insert("w_rcvact", null, values) == -1) ? false : true;
					} catch (SQLException e) {
						Logger.error(this, ExceptionFormatter.format(e));		
					}
				}
			}
		}		
		
		return success;
	}
	
	/**
	 * Deletes the row matching all four identifying fields and returns true only when at least one
	 * row was removed. An SQLException is swallowed without logging and reported as false, as is a
	 * null database.
	 */
	public final synchronized boolean deleteRcvAct(PackageSettings settings) {
		boolean success = false;
		int result = 0;
		
		if (database != null) {
			try {
				result = database.delete("w_rcvact", "pkgname=? AND vc=" + Integer.valueOf(settings.getLevel()).toString() + 
						" AND rcvname=? AND actname=?", new String[] { String.valueOf(settings.getName()), String.valueOf(settings.getTitle()), String.valueOf(settings.getDescription()) });				
				success = (result > 0);
			} catch (SQLException e) {
				success = false;					
			}		
		}
		
		return success;
	}
	
	/**
	 * Builds the full w_pkg record for the app's current name and version and upserts it the same
	 * way saveRcvAct does. flags1 gets only the readiness bits from the app's state. flags2,
	 * value1 and value3 are written only when the manifest is ready; otherwise an update keeps
	 * whatever those columns held. The app is marked as not needing a save whatever the outcome,
	 * including when the database is null.
	 */
	public final synchronized boolean savePackage(AppInfo app) {
		boolean success = false;
		int result = 0;
		if (database != null) {
		
			ContentValues values = new ContentValues();
			
			values.put(pkgColumns[PackageColumn.pkgname.ordinal()], app.getPackageName());
			values.put(pkgColumns[PackageColumn.pkglabel.ordinal()], app.getLabel());
			values.put(pkgColumns[PackageColumn.vc.ordinal()], app.getVersionCode());
			// Stored as text. loadPackages parses it back with Long.parseLong to compare it
			// against getLastUpdateTime().
			values.put(pkgColumns[PackageColumn.date.ordinal()], Long.valueOf(app.getLastUpdateTime()).toString());
			values.put(pkgColumns[PackageColumn.size.ordinal()], app.getCodeSize());
			
			// Readiness bits occupy flags1 bits 0 and 2 to 6; loadPackages passes them on through
			// applyConfigFlags only when version and update time still match.
			int flags1 = 0;
			if (app.isPackageLabelReady()) flags1 |= PackageDatabase.PackageFlags.flags1_need_update_label;
			if (app.isPackageSizeReady()) flags1 |= PackageDatabase.PackageFlags.flags1_need_update_size;
			if (app.isPackageSignatureReady()) flags1 |= PackageDatabase.PackageFlags.flags1_need_update_signatures;
			if (app.isManifestReady()) flags1 |= PackageDatabase.PackageFlags.flags1_manifest_ready;
			if (app.isWakeLockReady()) flags1 |= PackageDatabase.PackageFlags.flags1_wakelock_ready;
			if (app.isPackageConfigReady()) flags1 |= PackageDatabase.PackageFlags.flags1_manager_ready;
			values.put(pkgColumns[PackageColumn.flags1.ordinal()], flags1);
			
			if (app.isManifestReady()) {
				int flags2 = 0;
				// The install-location ordinal fills bits 0 and 1, and the boolean traits start at
				// bit 2, so they do not overlap while the ordinal stays below 4. Example: ordinal
				// 1 plus home launcher and boot start gives 1 | 4 | 32 = 37.
				flags2 |= app.getInstallLocation().ordinal();
				
				if (app.isHomeLauncher()) flags2 |= PackageDatabase.PackageFlags.flags2_home_launcher;
				if (app.isWallpaper()) flags2 |= PackageDatabase.PackageFlags.flags2_wallpaper;
				if (app.isWidget()) flags2 |= PackageDatabase.PackageFlags.flags2_widget;
				
				if (app.isFlagSet(PackageFlag.ACTION_BOOT_COMPLETE)) flags2 |= PackageDatabase.PackageFlags.flags2_boot_start;
				if (app.isFlagSet(PackageFlag.IsReceiver)) flags2 |= PackageDatabase.PackageFlags.flags2_receivers;
				if (app.isFlagSet(PackageFlag.IsUnSafeReceiver)) flags2 |= PackageDatabase.PackageFlags.flags2_dynamic_receivers;
				values.put(pkgColumns[PackageColumn.flags2.ordinal()], flags2);
												
				// Ad-library bitmask for value1, one bit per PackageFlag, decoded bit for bit by
				// loadPackages.
				int flags = 0;
				
				if (app.isFlagSet(PackageFlag.HasAnalyzeUmeng)) flags |= PackageDatabase.PackageFlags.value1_ad_umeng;
				if (app.isFlagSet(PackageFlag.HasADMOB)) flags |= PackageDatabase.PackageFlags.value1_ad_admob;
				if (app.isFlagSet(PackageFlag.HasADMM)) flags |= PackageDatabase.PackageFlags.value1_ad_admm;
				if (app.isFlagSet(PackageFlag.HasADWhril)) flags |= PackageDatabase.PackageFlags.value1_ad_adwhril;
				if (app.isFlagSet(PackageFlag.HasADZest)) flags |= PackageDatabase.PackageFlags.value1_ad_adzest;
				if (app.isFlagSet(PackageFlag.HasADYOUMI)) flags |= PackageDatabase.PackageFlags.value1_ad_youmi;
				if (app.isFlagSet(PackageFlag.HasADWaps)) flags |= PackageDatabase.PackageFlags.value1_ad_waps;
				if (app.isFlagSet(PackageFlag.HasADWooBoo)) flags |= PackageDatabase.PackageFlags.value1_ad_wooboo;
				if (app.isFlagSet(PackageFlag.HasADCasee)) flags |= PackageDatabase.PackageFlags.value1_ad_casee;
				if (app.isFlagSet(PackageFlag.HasADWiYun)) flags |= PackageDatabase.PackageFlags.value1_ad_wiyun;
				if (app.isFlagSet(PackageFlag.HasADYiChuanMei)) flags |= PackageDatabase.PackageFlags.value1_ad_yichuanmei;
				if (app.isFlagSet(PackageFlag.HasADGuoHead)) flags |= PackageDatabase.PackageFlags.value1_ad_guohead;
				if (app.isFlagSet(PackageFlag.HasADYiDong)) flags |= PackageDatabase.PackageFlags.value1_ad_yidong;
				if (app.isFlagSet(PackageFlag.HasADMoBus)) flags |= PackageDatabase.PackageFlags.value1_ad_mobus;				
				if (app.isFlagSet(PackageFlag.HasADDOMOB)) flags |= PackageDatabase.PackageFlags.value1_ad_domob;
				if (app.isFlagSet(PackageFlag.HasADMOGO)) flags |= PackageDatabase.PackageFlags.value1_ad_mogo;
				if (app.isFlagSet(PackageFlag.HasADWO)) flags |= PackageDatabase.PackageFlags.value1_ad_wo;
				values.put(pkgColumns[PackageColumn.value1.ordinal()], flags);
								
				// Reset because the same variable now builds value3; without it, value1's bits
				// would carry over into the permission mask.
				flags = 0;
				
				if (app.isFlagSet(PackageFlag.PERMISSION_ACCESS_COARSE_LOCATION)) flags |= PackageDatabase.PackageFlags.value3_ACCESS_COARSE_LOCATION;
				if (app.isFlagSet(PackageFlag.PERMISSION_ACCESS_FINE_LOCATION)) flags |= PackageDatabase.PackageFlags.value3_ACCESS_FINE_LOCATION;
				if (app.isFlagSet(PackageFlag.PERMISSION_ACCESS_LOCATION_EXTRA_COMMANDS)) flags |= PackageDatabase.PackageFlags.value3_ACCESS_LOCATION_EXTRA_COMMANDS;
				if (app.isFlagSet(PackageFlag.PERMISSION_ACCESS_MOCK_LOCATION)) flags |= PackageDatabase.PackageFlags.value3_ACCESS_MOCK_LOCATION;
				if (app.isFlagSet(PackageFlag.PERMISSION_INTERNET)) flags |= PackageDatabase.PackageFlags.value3_INTERNET;
				if (app.isFlagSet(PackageFlag.PERMISSION_ACCESS_NETWORK_STATE)) flags |= PackageDatabase.PackageFlags.value3_ACCESS_NETWORK_STATE;
				if (app.isFlagSet(PackageFlag.PERMISSION_WAKELOCK)) flags |= PackageDatabase.PackageFlags.value3_WAKE_LOCK;
				if (app.isFlagSet(PackageFlag.PERMISSION_CAMERA)) flags |= PackageDatabase.PackageFlags.value3_CAMERA;
				if (app.isFlagSet(PackageFlag.PERMISSION_GET_ACCOUNTS)) flags |= PackageDatabase.PackageFlags.value3_GET_ACCOUNTS;
				if (app.isFlagSet(PackageFlag.PERMISSION_MANAGE_ACCOUNTS)) flags |= PackageDatabase.PackageFlags.value3_MANAGE_ACCOUNTS;
				if (app.isFlagSet(PackageFlag.PERMISSION_ACCOUNT_MANAGER)) flags |= PackageDatabase.PackageFlags.value3_ACCOUNT_MANAGER;
				if (app.isFlagSet(PackageFlag.PERMISSION_AUTHENTICATE_ACCOUNTS)) flags |= PackageDatabase.PackageFlags.value3_AUTHENTICATE_ACCOUNTS;
				if (app.isFlagSet(PackageFlag.PERMISSION_READ_CONTACTS)) flags |= PackageDatabase.PackageFlags.value3_READ_CONTACTS;
				if (app.isFlagSet(PackageFlag.PERMISSION_WRITE_CONTACTS)) flags |= PackageDatabase.PackageFlags.value3_WRITE_CONTACTS;
				if (app.isFlagSet(PackageFlag.PERMISSION_READ_HISTORY_BOOKMARKS)) flags |= PackageDatabase.PackageFlags.value3_READ_HISTORY_BOOKMARKS;
				if (app.isFlagSet(PackageFlag.PERMISSION_WRITE_HISTORY_BOOKMARKS)) flags |= PackageDatabase.PackageFlags.value3_WRITE_HISTORY_BOOKMARKS;
				if (app.isFlagSet(PackageFlag.PERMISSION_WRITE_SECURE_SETTINGS)) flags |= PackageDatabase.PackageFlags.value3_WRITE_SECURE_SETTINGS;
				if (app.isFlagSet(PackageFlag.PERMISSION_READ_PHONE_STATE)) flags |= PackageDatabase.PackageFlags.value3_READ_PHONE_STATE;
				if (app.isFlagSet(PackageFlag.PERMISSION_CALL_PHONE)) flags |= PackageDatabase.PackageFlags.value3_CALL_PHONE;
				if (app.isFlagSet(PackageFlag.PERMISSION_CALL_PRIVILEGED)) flags |= PackageDatabase.PackageFlags.value3_CALL_PRIVILEGED;
				if (app.isFlagSet(PackageFlag.PERMISSION_RECEIVE_MMS)) flags |= PackageDatabase.PackageFlags.value3_RECEIVE_MMS;
				if (app.isFlagSet(PackageFlag.PERMISSION_RECEIVE_SMS)) flags |= PackageDatabase.PackageFlags.value3_RECEIVE_SMS;
				if (app.isFlagSet(PackageFlag.PERMISSION_RECEIVE_WAP_PUSH)) flags |= PackageDatabase.PackageFlags.value3_RECEIVE_WAP_PUSH;
				if (app.isFlagSet(PackageFlag.PERMISSION_SEND_SMS)) flags |= PackageDatabase.PackageFlags.value3_SEND_SMS;
				if (app.isFlagSet(PackageFlag.PERMISSION_WRITE_SMS)) flags |= PackageDatabase.PackageFlags.value3_WRITE_SMS;
				values.put(pkgColumns[PackageColumn.value3.ordinal()], flags);

			}
			try {
				// The update matches on name and version. A new version code makes it match
				// nothing, and the finally block then inserts a fresh row beside the old one,
				// which deletePackage can remove.
				result = database.update("w_pkg", values, "pkgname=? AND vc=" + Integer.valueOf(app.getVersionCode()).toString(), new String[] { String.valueOf(app.getPackageName()) });
				success = (result > 0);
			} catch (SQLException e) {
				Logger.error(this, ExceptionFormatter.format(e));		
			} finally {
				// Also reached when the update threw, since result then stays 0.
				if (result == 0) {
					try {
						success = (database.insert("w_pkg", null, values) == -1) ? false : true;
					} catch (SQLException e) {
						Logger.error(this, ExceptionFormatter.format(e));		
					}
				}
			}			
		}
		
		app.setNeedUpdateDatabase(false);
		return success;
	}
	
	/**
	 * Upserts the user settings for a package into w_pkgcfg, keyed by name alone, so one row
	 * serves every version of the package. The bits use the literal layout loadPkgConfigs decodes,
	 * not PackageFlags; for example, do-not-kill and wifi blocked give 1 | 32 = 33. Like
	 * savePackage, it clears the app's need-to-save flag even when nothing was written.
	 */
	public final synchronized boolean savePkgConfig(AppInfo app) {
		boolean success = false;
		int result = 0;
		if (database != null) {
			ContentValues values = new ContentValues();
			
			values.put(pkgCfgColumns[ConfigColumn.pkgname.ordinal()], app.getPackageName());
			
			int flags = 0;
			if (app.isDoNotKill()) flags |= 1;
			// Force kill takes bit 6 although it is listed second; loadPkgConfigs tests it as
			// 0x40.
			if (app.isForceKill()) flags |= 1 << 6;
			if (app.isAutorunModified()) flags |= 1 << 1;
			if (app.isNotMoveToSd()) flags |= 1 << 2;
			if (app.isNotRemove()) flags |= 1 << 3;			
			if (app.is2G3GBlocked()) flags |= 1 << 4;
			if (app.isWifiBlocked()) flags |= 1 << 5;
			
			values.put(pkgCfgColumns[ConfigColumn.flags1.ordinal()], flags);
			
			try {
				result = database.update("w_pkgcfg", values, "pkgname=?", new String[] { String.valueOf(app.getPackageName()) });
				success = (result > 0);
			} catch (SQLException e) {
				Logger.error(this, ExceptionFormatter.format(e));		
			} finally {
				if (result == 0) {
					try {
						success = (database.insert("w_pkgcfg", null, values) == -1) ? false : true;
					} catch (SQLException e) {
						Logger.error(this, ExceptionFormatter.format(e));		
					}
				}
			}			
		}
		
		app.setNeedUpdateDatabase(false);
		return success;
	}
	
	// Bit layout of the integer columns of w_pkg.
	private static final class PackageFlags {
		
		/**
		 * flags1 mixes readiness bits (0 and 2 to 6) with per-package setting bits (8 to 13).
		 * applyConfigFlags reads both groups, while savePackage writes only the readiness group.
		 */
		public static final int flags1_need_update_label = 1;
		public static final int flags1_no_move = 1 << 10;
		public static final int flags1_need_update_size = 1 << 2;
		public static final int flags1_need_update_signatures = 1 << 3;
		public static final int flags1_no_remove = 1 << 11;
		public static final int flags1_no_2g3g = 1 << 12;
		public static final int flags1_no_wifi = 1 << 13;
		public static final int flags1_lock = 1 << 8;
		public static final int flags1_no_autorun = 1 << 9;
		public static final int flags1_manifest_ready = 1 << 4;
		public static final int flags1_wakelock_ready = 1 << 6;
		public static final int flags1_manager_ready = 1 << 5;		
		
		/**
		 * flags2 reserves bits 0 and 1 for the ExecMode ordinal, so install locations with
		 * ordinals 0 to 3 fit; the trait bits start at bit 2.
		 */
		public static final int flags2_ex_install_location_mask = 3;
		public static final int flags2_home_launcher = 1 << 2;
		public static final int flags2_wallpaper = 1 << 3;
		public static final int flags2_widget = 1 << 4;
		public static final int flags2_boot_start = 1 << 5;
		public static final int flags2_receivers = 1 << 6;
		public static final int flags2_dynamic_receivers = 1 << 7;	
		
		/**
		 * value1 uses bits 0 to 16, one per ad or analytics library, with umeng taking bit 0
		 * below.
		 */
		public static final int value1_ad_admob = 1 << 1;
		public static final int value1_ad_admm = 1 << 2;
		public static final int value1_ad_adwhril = 1 << 3;
		public static final int value1_ad_adzest = 1 << 4;
		public static final int value1_ad_youmi = 1 << 5;
		public static final int value1_ad_waps = 1 << 6;
		public static final int value1_ad_wooboo = 1 << 7;
		public static final int value1_ad_casee = 1 << 8;
		public static final int value1_ad_wiyun = 1 << 9;
		public static final int value1_ad_yichuanmei = 1 << 10;
		public static final int value1_ad_guohead = 1 << 11;
		public static final int value1_ad_yidong = 1 << 12;
		public static final int value1_ad_mobus = 1 << 13;
		public static final int value1_ad_domob = 1 << 14;
		public static final int value1_ad_mogo = 1 << 15;
		public static final int value1_ad_wo = 1 << 16;
		
		public static final int value1_ad_umeng = 1;
		
		/**
		 * value3 uses bits 0 to 24, one per permission; WAKE_LOCK is the highest, at bit 24, well
		 * within an int.
		 */
		public static final int value3_ACCESS_COARSE_LOCATION = 1;
		public static final int value3_ACCESS_FINE_LOCATION = 1 << 1;
		public static final int value3_ACCESS_LOCATION_EXTRA_COMMANDS = 1 << 2;
		public static final int value3_ACCESS_MOCK_LOCATION = 1 << 3;
		public static final int value3_INTERNET = 1 << 4;
		public static final int value3_ACCESS_NETWORK_STATE = 1 << 5;
		public static final int value3_CAMERA = 1 << 6;
		public static final int value3_GET_ACCOUNTS = 1 << 7;
		public static final int value3_MANAGE_ACCOUNTS = 1 << 8;
		public static final int value3_ACCOUNT_MANAGER = 1 << 9;
		public static final int value3_AUTHENTICATE_ACCOUNTS = 1 << 10;
		public static final int value3_READ_CONTACTS = 1 << 11;
		public static final int value3_WRITE_CONTACTS = 1 << 12;
		public static final int value3_READ_HISTORY_BOOKMARKS = 1 << 13;
		public static final int value3_WRITE_HISTORY_BOOKMARKS = 1 << 14;
		public static final int value3_WRITE_SECURE_SETTINGS = 1 << 15;
		public static final int value3_READ_PHONE_STATE = 1 << 16;
		public static final int value3_CALL_PHONE = 1 << 17;
		public static final int value3_CALL_PRIVILEGED = 1 << 18;
		public static final int value3_RECEIVE_MMS = 1 << 19;
		public static final int value3_RECEIVE_SMS = 1 << 20;
		public static final int value3_RECEIVE_WAP_PUSH = 1 << 21;
		public static final int value3_SEND_SMS = 1 << 22;
		public static final int value3_WRITE_SMS = 1 << 23;
		public static final int value3_WAKE_LOCK = 1 << 24;
	}

	/**
	 * Closes the database before its helper and nulls both, so later calls see a null database and
	 * skip their work; a second call does nothing more.
	 */
	@Override
	public final void release() {
		if (database != null) {
			database.close();
			database = null;
		}
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

}
