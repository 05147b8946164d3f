/*
 * Opens a writable SQLite database through an ApkInfoDatabase helper when constructed, deletes
 * rows of the w_apkinfo table by their path column, and closes the database and disposes the
 * helper on release. If opening throws, the helper field is cleared and the database stays null,
 * so later deletions do nothing.
 */
package com.ixveto.android.strings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.core.base.Disposable;

public final class AppInfoDatabase implements Disposable {

	private static final String COLUMN_PATH = "path";
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_VERCODE = "vc";
	private static final String COLUMN_VALUE1 = "value1";
	private static final String COLUMN_VALUE2 = "value2";
	private static final String COLUMN_VALUE3 = "value3";
	private static final String COLUMN_VALUE4 = "value4";
	private static final String[] columns = {"_id", COLUMN_PATH, "pkgname", COLUMN_NAME, COLUMN_VERCODE, "date", "size", "sig", "flags1", "flags2", COLUMN_VALUE1, COLUMN_VALUE2, COLUMN_VALUE3, COLUMN_VALUE4, "string1", "string2", "string3", "string4"};
	private SQLiteDatabase database = null;
	private ApkInfoDatabase dbHelper = null;
	
	public AppInfoDatabase(Context ctx) {
		try {
			this.dbHelper = new ApkInfoDatabase(ctx);
			if (this.database == null && this.dbHelper != null) {
				this.database = this.dbHelper.getWritableDatabase();
			}
		} catch (Exception e) {
			this.dbHelper = null;
		}
	}
	
	/**
	 * Synchronized so that deletions through the shared connection run one at a time.
	 * String.valueOf turns a null path into the text "null", so a null argument matches rows with
	 * that literal path instead of throwing.
	 */
	public final synchronized void deleteByPath(String path) {
		if (this.database != null) {
			this.database.delete("w_apkinfo", COLUMN_PATH + "=?", new String[] {String.valueOf(path)});
		}
	}

	/**
	 * @see Disposable#release()
	 */
	@Override
    public final void release() {
		// The database is closed before the helper is disposed. Each field is then nulled, so a
		// second call to release does nothing.
		if (this.database != null) {
			this.database.close();
			this.database = null;
		}
		if (this.dbHelper != null) {
			this.dbHelper.dispose();
			this.dbHelper = null;
		}
	}
}
