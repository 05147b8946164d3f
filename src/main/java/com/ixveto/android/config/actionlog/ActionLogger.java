/*
 * Keeps an in-memory bounded queue of LogEntry objects, saves each logged entry through
 * ActionLogDatabase, and exposes a filtered EntryList view of the queue. log always writes to the
 * database but adds to the queue only after enable. enable clears the queue and reloads every
 * stored row through EntryFactory, and EntryList.refresh pulls the queue back through
 * copyEntriesTo. No method may be called after dispose, which nulls the fields.
 */
package com.ixveto.android.config.actionlog;

import android.content.Context;

import com.framework.api.log.ActionLog;
import com.framework.util.common.collection.BoundedQueue;
import com.framework.util.common.collection.FilteredList;
import com.framework.util.common.collection.Owner;
import com.ixveto.android.app.config.record.LogRecorder;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class ActionLogger implements ActionLog, Owner, LogRecorder {

	/**
	 * Weak so the logger does not keep the context alive; once the context is collected,
	 * createEntry passes null and new entries get no package name or version.
	 */
	private WeakReference contextRef = null;
	private boolean enabled = false;
	private Lock lock = null;
	/**
	 * Package-visible so EntryFactory can append entries loaded from the database.
	 */
	BoundedQueue entries = null;
	private EntryList entryList = null;
	private ActionLogDatabase database = null;
	
	
	public ActionLogger(Context context) {
		super();
		this.contextRef = new WeakReference(context);
		this.entries = new BoundedQueue((byte) 0);
		this.entryList = new EntryList(this);
		this.lock = new ReentrantLock();
		this.database = new ActionLogDatabase(context);
	}
	

	@Override
	public final void dispose() {
		this.database.dispose();
		this.database = null;
		this.lock = null;
		this.entryList.dispose();this.entryList = null;
		this.entries.dispose();this.entries = null;
		this.contextRef.clear();this.contextRef = null;
	}
	
	
	private synchronized void resetEntries() {
		this.entries.clear();
		this.entryList.lock();
	}


	public final int getCapacity() {
		return this.entries.getLimit();
	}
	
	public final void setCapacity(int logCount) {
		this.entries.setLimit(logCount);
		
	}
	
	
	public final void enable() {
		// Clearing first keeps a second enable from loading the same rows twice.
		this.resetEntries();
		
		this.enabled = true;
		/**
		 * 从数据库装入所有日志
		 */
		this.database.loadAll(new EntryFactory(this));
		
		this.entryList.lock();
	}
	
	public final void clear() {
		/**
		 * 清空所有日志项
		 */
		this.resetEntries();
		
		/**
		 * 清空数据库
		 */
		this.database.deleteAll();
	}
	
	/**
	 * string1 and string2 live only in memory, so entries reloaded by enable have them null.
	 */
	@Override
	public final void log(int logType, String actionTypeName, String desc, String arg3, String arg4) {
		final LogEntry entry = this.createEntry();
		
		entry.setActionType(logType);
		entry.setActionTypeName(actionTypeName);
		
		entry.desc = desc;
		entry.string1 = arg3;
		entry.string2 = arg4;
		
		/**
		 * 插入数据库
		 */
		this.database.insertEntry(entry);
		
		/**
		 * 插入List中
		 */
		if (this.enabled) {
			this.entries.add(entry);
			this.entryList.lock();
		}
	}
	
	
	/**
	 * The argument must be an EntryList or the cast throws. It is emptied, then given each queued
	 * entry for which tryAdd returns true, while the queue's monitor is held.
	 */
	public final void copyEntriesTo(FilteredList viewList) {
		final EntryList realViewList = (EntryList)viewList;
		
		if (realViewList != null) {
			/**
			 * 清空待装入List
			 */
			realViewList.clear();
			
			/**
			 * 装载所有类型过滤器通过的项
			 */
			synchronized (this.entries) {
				for (Object obj : this.entries) {
					if (realViewList.tryAdd(obj)) {
						realViewList.add(obj);
					}
				}
			}
		}
	}
	
	public final EntryList getEntryList() {
		return this.entryList;
	}
	
	
	/**
	 * Lists the filtered view, not the queue, one line per entry in LogEntry.toString form.
	 */
	public final synchronized String dumpEntries() {
		final StringBuffer result = new StringBuffer();
		
		/**
		 * 加锁List
		 */
		synchronized (this.entryList) {
			for (Object obj : this.entryList) {
				final LogEntry logEntry = (LogEntry)obj;
				if (logEntry != null) {
					result.append(logEntry.toString());
					
					result.append('\n');
				}
			}
		}
		return result.toString();
	}
	
	
	protected final LogEntry createEntry() {
		return new LogEntry((Context)this.contextRef.get(), this);
	}
}
