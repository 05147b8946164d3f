package com.ixveto.android.shared.core.model;

import android.util.SparseArray;

import com.app.core.base.view.ImageSource;

/**
 * The icon of each ProtectionLevel, by ordinal, as the application registers them.
 */
public final class PolicyIcons {
	private static final SparseArray<ImageSource> icons = new SparseArray<ImageSource>();

	public static synchronized void setIcon(int level, ImageSource icon) {
		icons.put(level, icon);
	}

	public static synchronized ImageSource getIcon(int level) {
		return icons.get(level);
	}
}
