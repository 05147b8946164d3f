package com.app.core.base.view.list;

/**
 * Names the section (a first letter, say) of a list position.
 */
public interface SectionLookup {

	String getSection(int position);
}
