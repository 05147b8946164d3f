package com.ixveto.android.ui;

import com.app.core.base.view.list.ListItem;

/**
 * Row data for AppListAdapter: a display name and a size passed to StringUtils.formatSize.
 */
public interface AppEntry extends ListItem {
	public abstract long getSize();

	public abstract String getName();
}
