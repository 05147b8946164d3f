/*
 * Supplies one empty LogEntry for each row read by ActionLogDatabase.loadAll; returning null skips
 * that row.
 */
package com.ixveto.android.config.actionlog;

public interface EntryProvider {

	LogEntry newEntry();
}
