/*
 * Checks that entries logged by one ActionLogger are still in the w_actlog database when a fresh
 * logger reads them back, and that clear empties both the loaded list and the table. The first
 * logger is enabled before logging and disposed before the second one is built. rows() opens the
 * database file directly, read-only, so the row count does not depend on what the logger chooses
 * to list.
 */
package com.ixveto.android.config.actionlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActionLoggerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * getEntryList hands back untyped items, so each one is cast to LogEntry here.
	 */
	private static LogEntry entry(ActionLogger logger, int index) {
		return (LogEntry) logger.getEntryList().get(index);
	}

	/**
	 * Counts rows in w_actlogmain through a separate read-only connection, and closes both the
	 * cursor and the database so later calls can reopen the file.
	 */
	private int rows() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getDatabasePath("w_actlog").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM w_actlogmain", null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		db.close();
		return count;
	}

	@Test
	public void entriesSurviveANewLoggerAndClearEmptiesTheTable() {
		ActionLogger logger = new ActionLogger(context);
		logger.enable();
		logger.log(3, "Kill", "killed com.example.a", "s1", "s2");
		logger.log(60, "Other", "not shown", null, null);
		// Disposing before the second logger is built means the read-back below has to come from
		// the stored rows.
		logger.dispose();

		ActionLogger restarted = new ActionLogger(context);
		restarted.enable();
		// Loads the stored entries into the logger's own list; the later asserts read that list.
		restarted.copyEntriesTo(restarted.getEntryList());
		// both rows are read back; type 60 is past the shown types 0..51
		assertEquals(2, rows());
		assertEquals(1, restarted.getEntryList().size());
		LogEntry entry = entry(restarted, 0);
		assertEquals("Kill", entry.getActionTypeName());
		assertEquals("killed com.example.a", entry.getDescription());
		// The entry records the package of the context the logger was built with.
		assertEquals(context.getPackageName(), entry.packageName);
		// Each dump line ends with the action type number and the description, here " 3 killed
		// com.example.a".
		assertTrue(restarted.dumpEntries().endsWith(" 3 killed com.example.a\n"));

		restarted.clear();
		// Reloads after clear, so the empty list shows the rows themselves are gone and not just
		// the cache.
		restarted.copyEntriesTo(restarted.getEntryList());
		assertEquals(0, restarted.getEntryList().size());
		assertEquals(0, rows());
	}
}
