package com.ixveto.android.appmanager;

import com.ixveto.android.strings.AppInfo;
import com.ixveto.android.strings.CacheVisitor;
import com.toolkit.common.core.filter.Filter;

/**
 * Runs a filter over every app of the model; the filter collects or marks what it accepts.
 */
final class FilterVisitor implements CacheVisitor {
	private final Filter filter;

	FilterVisitor(Filter filter) {
		this.filter = filter;
	}

	@Override
	public final boolean visit(AppInfo entry) {
		this.filter.matches(entry);
		return true;
	}
}
