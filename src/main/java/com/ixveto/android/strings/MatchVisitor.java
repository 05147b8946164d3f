/*
 * Checks each visited AppInfo against a Filter and records in matched whether any did; once
 * matched is true it stays true. Because stopOnMatch is only ever false, visit always returns true
 * and the walk covers every record.
 */
package com.ixveto.android.strings;

import com.toolkit.common.core.filter.Filter;

final class MatchVisitor implements com.a.c.a.Disposable, CacheVisitor {
	
	public boolean matched = false;
	
	private boolean stopOnMatch = false;
	private Filter matcher = null;
	
	
	public MatchVisitor(Filter filter) {
		
		this.matcher = filter;
		this.stopOnMatch = false;
		
	}


	@Override
	public final boolean visit(AppInfo items) {
		
		this.matched = this.matcher.matches(items) || this.matched;
		
		return (!this.matched || !this.stopOnMatch);
		
	}
	

	@Override
	public final void dispose() {
		
		this.matcher = null;
		
	}
	
}
