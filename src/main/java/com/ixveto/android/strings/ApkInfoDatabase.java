/*
 * Creates and opens a SQLite database file named w_extapk at schema version 1, holding one table,
 * w_apkinfo, with one row per package archive. onCreate builds the table. onOpen only calls the
 * base helper, and onUpgrade and dispose have empty bodies.
 */
package com.ixveto.android.strings;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class ApkInfoDatabase extends SQLiteOpenHelper implements com.a.c.a.Disposable {
	

	public ApkInfoDatabase(Context context) {
		
		// The null CursorFactory gives the default cursors, and version 1 is the schema that
		// onCreate builds.
		super(context, "w_extapk", null, 1);
		
	}
	

    /**
     * Runs only when the database file does not yet exist. path and pkgname reject nulls, and
     * SQLite fills _id on insert when it is left out.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
    	
    	try {
    		
    		// A SQLException here is logged and rethrown, so the database is not marked created.
    		db.execSQL(
    			"CREATE TABLE w_apkinfo (" +
    			"_id INTEGER PRIMARY KEY, " +
    			"path TEXT NOT NULL, " +
    			"pkgname TEXT NOT NULL, " +
    			"name TEXT, " +
    			"vc INTEGER, " +
    			"date TEXT, " +
    			"size INTEGER, " +
    			"sig TEXT, " +
    			"flags1 INTEGER, " +
    			"flags2 INTEGER, " +
    			"value1 INTEGER, " +
    			"value2 INTEGER, " +
    			"value3 INTEGER, " +
    			"value4 INTEGER, " +
    			"string1 TEXT, " +
    			"string2 TEXT, " +
    			"string3 TEXT, " +
    			"string4 TEXT" +
    			");"
    			);
    		
    	}
    	catch (SQLException se) {
    		
        	com.a.d.a.Logger.error(this, com.a.d.a.ExceptionFormatter.format(se));
        	throw se;
        	
    	}
    	
    }
    

	@Override
    public final void onOpen(SQLiteDatabase db) {
    	
        super.onOpen(db);

    }
    

    @Override
    public final void onUpgrade(
    		SQLiteDatabase db,
    		int oldVersion,
    		int newVersion) {
    	
    }
    

	@Override
	public final void dispose() {
		

		
	}

}
