/*
 * Holds the fields of one row while it is read, and is filled by setters. reset puts every field
 * back to its start value; clearText empties only the three strings and keeps level and enabled.
 */
package com.ixveto.android.strings;

/**
 * One w_rcvact row: package name, version code (level), receiver (title), action (description)
 * and whether it is enabled.
 */
public final class PackageSettings {
	private String name = null;
	private int level = 0;
	private String title = null;
	private String description = null;
	private boolean enabled = false;

	public final void reset() {
		clearText();
		this.level = 0;
		this.enabled = false;
	}

	public final void clearText() {
		this.name = null;
		this.title = null;
		this.description = null;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
