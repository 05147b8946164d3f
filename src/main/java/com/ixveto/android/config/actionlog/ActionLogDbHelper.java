/*
 * Opens the w_actlog database at version 1 and creates its single table when the database is first
 * created; onUpgrade and dispose do nothing.
 */
package com.ixveto.android.config.actionlog;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.a.c.a.Disposable;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;

final class ActionLogDbHelper extends SQLiteOpenHelper implements Disposable{

    public ActionLogDbHelper(Context context) {
        super(context, "w_actlog", null, 1);
    }
    
    
	@Override
	public final void dispose() {
	}

	@Override
	public void onCreate(SQLiteDatabase sqlitedatabase) {
        // Column order matches ActionLogDatabase.COLUMNS and Column; pkgname NOT NULL makes
        // inserts without a package name fail.
        String sqlCmd = "CREATE TABLE w_actlogmain (_id INTEGER PRIMARY KEY, pkgname TEXT NOT NULL, vc INTEGER, date TEXT, sig TEXT, actionType INTEGER, actionTypeName TEXT, desc TEXT, flags INTEGER, value1 INTEGER, value2 INTEGER, string1 TEXT, string2 TEXT);";

        try
        {
            sqlitedatabase.execSQL(sqlCmd);
        }
        catch(SQLException ex)
        {
            // A failure is only logged, so the database still opens without the table and later
            // queries raise SQLException.
            Logger.error(this, ExceptionFormatter.format(ex));
        }
    }

    public void onOpen(SQLiteDatabase sqlitedatabase)
    {
        super.onOpen(sqlitedatabase);
    }

    public void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j)
    {
    }
}
