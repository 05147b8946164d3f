/*
 * Creates the three tables the first time the database is opened. SQLiteOpenHelper calls onCreate
 * only when the file has no schema version yet. It then records version 1, so the create
 * statements don't run again on later opens.
 */
package com.ixveto.android.strings;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;

/**
 * Database "w_pkginfo" at schema version 1 with the tables PackageDatabase reads and writes:
 * w_pkg (one row per package version), w_pkgcfg (one row per package) and w_rcvact (receiver
 * actions).
 */
final class PackageDbHelper extends SQLiteOpenHelper {

	PackageDbHelper(Context context) {
		super(context, "w_pkginfo", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		try {
			// Columns are listed in the order PackageColumn uses for w_pkg, so cursor indexes
			// taken from its ordinals line up with this layout.
			db.execSQL("CREATE TABLE w_pkg (_id INTEGER PRIMARY KEY, pkgname TEXT NOT NULL, name TEXT, vc INTEGER, "
					+ "date TEXT, size INTEGER, sig TEXT, flags1 INTEGER, flags2 INTEGER, value1 INTEGER, "
					+ "value2 INTEGER, value3 INTEGER, value4 INTEGER, string1 TEXT, string2 TEXT, "
					+ "string3 TEXT, string4 TEXT);");
			db.execSQL("CREATE TABLE w_pkgcfg (_id INTEGER PRIMARY KEY, pkgname TEXT NOT NULL, flags1 INTEGER, "
					+ "flags2 INTEGER, value1 INTEGER, value2 INTEGER, value3 INTEGER, value4 INTEGER, "
					+ "string1 TEXT, string2 TEXT, string3 TEXT, string4 TEXT);");
			db.execSQL("CREATE TABLE w_rcvact (_id INTEGER PRIMARY KEY, pkgname TEXT NOT NULL, vc INTEGER, "
					+ "rcvname TEXT, actname TEXT, flags INTEGER);");
		} catch (SQLException e) {
			// An error is logged and not thrown, so onCreate still returns normally. The helper
			// then records version 1 even if a later table was never created.
			Logger.error(this, ExceptionFormatter.format(e));
		}
	}

	/**
	 * The schema stays at version 1. A raised version number passes through here and leaves the
	 * tables as they are.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
