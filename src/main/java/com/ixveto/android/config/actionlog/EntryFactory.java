/*
 * Feeds ActionLogDatabase.loadAll: the logger creates each new entry, and the entry is added to
 * the logger's queue before the row fills it.
 */
package com.ixveto.android.config.actionlog;

final class EntryFactory implements EntryProvider {
	
	final ActionLogger owner;
	
	EntryFactory(ActionLogger logger) {
		this.owner = logger;
	}

	@Override
	public final LogEntry newEntry() {
		final LogEntry entry = this.owner.createEntry();
		
		/**
		 * 插入缓冲队列
		 */
		this.owner.entries.add(entry);
		
		return entry;
	}
}
