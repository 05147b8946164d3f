/*
 * Decides which action types an EntryList shows, keeping one BitSet per LogKind in which a set bit
 * n means type n is shown. Construction sets bits 0 to 51, so those types show by default.
 * onChanged sets or clears single bits, and containsEntry reads them.
 */
package com.ixveto.android.config.actionlog;

import com.common.util.lang.IndexUtils;
import com.framework.util.common.collection.ManagedComponent;

import java.util.BitSet;

public final class LogTypeFilter extends ManagedComponent {


	private BitSet[] bitSets = null;
	
	
	/**
	 * 
	 * @param list
	 * 
	 * 此构造方法实现默认将所有类型设为显示
	 */
	public LogTypeFilter(EntryList list) {
		super(list);
		this.bitSets = new BitSet[LogKind.values().length];
		
		for (int i = 0; i < LogKind.values().length; i++) {
			this.bitSets[i] = new BitSet();
		}
		/**
		 * 默认设置显示所有log
		 */
		this.process();
	}

	
	/**
	 * statementIndex picks the LogKind and entryIndex the action type, so onChanged(0, 7, false)
	 * hides type 7. An out-of-range statementIndex is ignored without notifying the base class.
	 */
	@Override
	public final void onChanged(int statementIndex, int entryIndex, boolean state) {
		if (IndexUtils.isInRange(statementIndex, LogKind.values().length)) {
			
			switch (LogKind.values()[statementIndex]) {
			case LogType:
				if (state) {
					this.bitSets[statementIndex].set(entryIndex);
				} else {
					this.bitSets[statementIndex].clear(entryIndex);
				}
				break;
			default:
				break;
				
			}
			super.onChanged(statementIndex, entryIndex, state);
		}
	}
	
	
	/**
	 * Types never set, such as 60, read false; a negative action type makes BitSet.get throw
	 * IndexOutOfBoundsException.
	 */
	public final boolean containsEntry(LogEntry entry) {
		boolean result = this.bitSets[LogKind.LogType.ordinal()].get(entry.getActionType());
		return result;
	}
	
	@Override
	public final void dispose() {
		for (int i = 0; i < this.bitSets.length; i++) {

			this.bitSets[i] = null;
		}
		this.bitSets = null;
		super.dispose();
	}
	
	
	
	/**
	 * 初始化bitSets
	 */
	@Override
	protected final void process() {
		// 新建的BitSet大小为64，即默认显示类型0到51
		for (int i = 0; i < this.bitSets[LogKind.LogType.ordinal()].size()-12; i++) {
			this.bitSets[LogKind.LogType.ordinal()].set(i);
		}
	}
}
