/*
 * A filtered view owned by an ActionLogger. accept admits entries whose action type is set in its
 * LogTypeFilter, and refresh repopulates the view from the owner's queue through copyEntriesTo.
 * dispose releases the filter before the base list.
 */
package com.ixveto.android.config.actionlog;

import com.framework.util.common.collection.ObservableList;
import com.lib.util.common.list.Refreshable;

public final class EntryList extends ObservableList implements Refreshable {

	
	private LogTypeFilter filter = null;
	
	
	public EntryList(ActionLogger actionlog) {
		super(actionlog);
		
		this.filter = new LogTypeFilter(this);
	}

	
	@Override
	protected final boolean accept(Object entry) {
		final LogEntry logEntry = (LogEntry)entry;
		
		/**
		 * 按类型过滤
		 */
		return this.filter.containsEntry(logEntry);
		
	}

	@Override
	public final void refresh() {
		final ActionLogger parent = (ActionLogger)super.getOwner();
		
		if (parent != null) {
			parent.copyEntriesTo(this);
		}
	}
	
	
	@Override
	public final void dispose() {
		this.filter.dispose();this.filter = null;
		
		super.dispose();
	}
}
