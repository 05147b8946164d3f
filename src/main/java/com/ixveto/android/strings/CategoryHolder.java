/*
 * Wraps one AppCategory so a lookup can return it, or return null when nothing matched.
 */
package com.ixveto.android.strings;

public final class CategoryHolder {
	public CategoryHolder(final AppCategory category) {
		this.category = category;
		this.priority = -1;		
	}	
	private int priority = -1;

	private AppCategory category = AppCategory.UNKNOWN;
	
	public final AppCategory getCategory() {
		return this.category;
	}
}
