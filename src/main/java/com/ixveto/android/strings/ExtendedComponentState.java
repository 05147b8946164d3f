/*
 * A ComponentState built with no component that adds public sort order, group id and timestamp
 * fields; release runs only the parent's cleanup and leaves these three values as they are.
 */
package com.ixveto.android.strings;

public class ExtendedComponentState extends ComponentState {
	public int sortOrder = -1;
	public int groupId = -1;
	public long timestamp = 0;
	
	public ExtendedComponentState(String label, int sortOrder, int groupId, long timestamp) {
		super(label, null);
		this.sortOrder = sortOrder;
		this.groupId = groupId;
		this.timestamp = timestamp;
	}
	
	@Override
	public void release() {
		super.release();
	}	
	
	
}
