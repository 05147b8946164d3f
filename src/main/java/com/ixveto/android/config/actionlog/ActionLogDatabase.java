/*
 * Stores action log entries as rows of the w_actlogmain table, in a database opened through
 * ActionLogDbHelper. insertEntry writes one entry per row, loadAll reads every row back into
 * entries supplied by an EntryProvider, and deleteAll empties the table. These methods are
 * synchronized on this object and skip the database once dispose has closed it.
 */
package com.ixveto.android.config.actionlog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.a.c.a.Disposable;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;

public final class ActionLogDatabase implements Disposable {

    /**
     * Serves as the query projection and as the insert keys. Its order must match Column's
     * ordinals, because fields are looked up by Column.x.ordinal() both in this array and in the
     * query cursor.
     */
    private static final String[] COLUMNS = new String[] {
            "_id",
            "pkgname",
            "vc",
            "date",
            "sig",
            "actionType",
            "actionTypeName",
            "desc",
            "flags",
            "value1",
            "value2",
            "string1",
            "string2"
    };    
    
	private SQLiteDatabase db = null;
	private ActionLogDbHelper helper = null;
	
	public ActionLogDatabase(Context context) {
		try{
            helper = new ActionLogDbHelper(context);
        }catch(Exception e) {
        }

        if(db == null) {
        	// Opening a writable database runs ActionLogDbHelper.onCreate on first creation, which
        	// creates the table.
        	db = helper.getWritableDatabase();
        }
	}
	
	public synchronized void deleteAll() {
		if (this.db != null) {
			this.db.delete("w_actlogmain", null, null);
		}
	}
	
	/**
	 * Walks every row in query order. A null provider still visits the rows but fills nothing, and
	 * a null entry from the provider skips that row. Only SQLException is caught, and the finally
	 * block closes the cursor.
	 */
	public synchronized void loadAll(EntryProvider provider) {
		if (this.db != null) {
	        Cursor cursor = null;
	        try{
	            cursor = db.query("w_actlogmain", COLUMNS, null, null, null, null, null, null);
	            int count = cursor.getCount();
	            if(count > 0) {
	                cursor.moveToFirst();
	                for(int i = 0; i < count; i++){
	                    if(provider != null)
	                    {
	                        // 校验日期字段，解析失败只记录日志
	                        try{
	                            Long.parseLong(cursor.getString(Column.date.ordinal()));
	                        }catch(Exception excep){
	                            Logger.error(this, ExceptionFormatter.format(excep));
	                        }
	                        
	                        LogEntry entry = provider.newEntry();
	                        if(entry != null)
	                            readEntry(cursor, entry);
	                    }
	                    cursor.moveToNext();
	                }
	            }
	        }
	        catch(SQLException sqlexcep){
	            Logger.error(this, ExceptionFormatter.format(sqlexcep));
	        } 
	        finally {
	            if(cursor != null && !cursor.isClosed()) {
	                cursor.close();
	            }
	        }
		}
    }

	/**
	 * Copies pkgname, vc, date, actionType, actionTypeName, desc and flags into the entry; sig,
	 * value1, value2, string1 and string2 are not read. Returns false only when entry or cursor is
	 * null.
	 */
	private boolean readEntry(Cursor cursor, LogEntry entry) {
		boolean result = false;
		
        if(entry != null && cursor != null) {
            entry.packageName = cursor.getString(Column.pkgname.ordinal());
            entry.versionCode = cursor.getInt(Column.vc.ordinal());
            long timestamp;
            try {
                // Dates are stored as decimal text, so "12345" becomes 12345 ms; text that does
                // not parse is logged and gives timestamp 0.
                timestamp = Long.parseLong(cursor.getString(Column.date.ordinal()));
            } catch(Exception excep) {
                Logger.error(this, ExceptionFormatter.format(excep));
                timestamp = 0L;
            }
            entry.setTimestamp(timestamp);
            entry.setActionType(cursor.getInt(Column.actionType.ordinal()));
            entry.setActionTypeName(cursor.getString(Column.actionTypeName.ordinal()));
            entry.desc = cursor.getString(Column.desc.ordinal());
            entry.flags = cursor.getInt(Column.flags.ordinal());
            result = true;
        }
        
        return result;
	}
	
	
	/**
	 * _id is left out so SQLite assigns it. Returns false when the database is closed or insert
	 * reports -1, for example for a null packageName against the NOT NULL pkgname column. string1
	 * and string2 are not stored.
	 */
	public synchronized boolean insertEntry(LogEntry entry) {
		final ContentValues values = new ContentValues();
		
		values.put(COLUMNS[Column.pkgname.ordinal()], entry.packageName);
		values.put(COLUMNS[Column.vc.ordinal()], entry.versionCode);
		values.put(COLUMNS[Column.date.ordinal()], Long.valueOf(entry.getTimestamp()).toString());
		values.put(COLUMNS[Column.actionType.ordinal()], entry.getActionType());
		values.put(COLUMNS[Column.actionTypeName.ordinal()], entry.getActionTypeName());
		values.put(COLUMNS[Column.desc.ordinal()], entry.desc);
		values.put(COLUMNS[Column.flags.ordinal()], entry.flags);
		return (
			this.db != null &&
			this.db.insert("w_actlogmain", null, values) != -1L
			);
	}
	
	
	/**
	 * Closes the database before disposing the helper and nulls both, so a second call does
	 * nothing.
	 */
	@Override
	public void dispose() {
        if(db != null) {
            db.close();
            db = null;
        }
        if(helper != null)
        {
            helper.dispose();
            helper = null;
        }
	}
}
